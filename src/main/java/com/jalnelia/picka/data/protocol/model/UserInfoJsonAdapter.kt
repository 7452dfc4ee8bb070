/*
 * Converts UserInfo to and from a JSON object field by field, using Moshi's streaming reader and
 * writer. The constructor resolves one shared adapter each for String, Int and Long, and both
 * fromJson and toJson route every field through them. Reading matches keys by index against the
 * options table and collects values into nullable locals. It builds the object only after the
 * whole JSON object has been consumed, so a missing key fails at that point. Writing emits all
 * twelve keys under the same names, so its output can be read back by fromJson.
 */
package com.jalnelia.picka.data.protocol.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Takes a Moshi instance so that the field adapters come from it, including any it has registered
 * for String, Int or Long.
 */
class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this order. For example, "now_time" sits at index 10 and goes into
     * serverTime; inserting a key in the middle would shift every later branch.
     */
    private val options = JsonReader.Options.of(
        "user_id",
        "username",
        "token",
        "level",
        "version",
        "battery",
        "gold",
        "last_salary_time",
        "salary_interval",
        "salary_battery",
        "now_time",
        "active_scenario_id",
    )
    /**
     * Fetched once and shared by every String field; the Int and Long adapters below are shared
     * the same way.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "user_id")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "level")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "lastSalaryTime")

    /**
     * Consumes one JSON object and either returns a UserInfo or throws; it never returns null
     * despite the nullable return type.
     */
    override fun fromJson(reader: JsonReader): UserInfo? {
        reader.beginObject()
        // Each local stays null until its key is read, which is how a key that is absent from the
        // input is detected after the loop.
        var userId: String? = null
        var username: String? = null
        var token: String? = null
        var level: Int? = null
        var version: Int? = null
        var battery: Int? = null
        var gold: Int? = null
        var lastSalaryTime: Long? = null
        var salaryInterval: Long? = null
        var salaryBattery: Int? = null
        var serverTime: Long? = null
        var activeScenarioId: Int? = null

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. If an adapter yields null,
            // unexpectedNull throws, naming both the Kotlin property and the JSON key.
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("user_id", "user_id", reader)
                1 -> username = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("username", "username", reader)
                2 -> token = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("token", "token", reader)
                3 -> level = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("level", "level", reader)
                4 -> version = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("version", "version", reader)
                5 -> battery = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("battery", "battery", reader)
                6 -> gold = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gold", "gold", reader)
                7 -> lastSalaryTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastSalaryTime", "last_salary_time", reader)
                8 -> salaryInterval = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("salaryInterval", "salary_interval", reader)
                9 -> salaryBattery = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("salaryBattery", "salary_battery", reader)
                10 -> serverTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("serverTime", "now_time", reader)
                11 -> activeScenarioId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("activeScenarioId", "active_scenario_id", reader)
                -1 -> {
                    // A key not in options makes selectName return -1. The name and its value,
                    // however deeply nested, are then skipped, so an unknown entry such as
                    // "extra": {"a": 1} is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closes the object before validation, so missingProperty errors are raised only after the
        // whole object has been read.
        reader.endObject()

        // All twelve properties are required, and the first absent one in this order throws. For
        // example, input lacking only "gold" and "now_time" fails on gold.
        return UserInfo(
            user_id = userId ?: throw Util.missingProperty("user_id", "user_id", reader),
            username = username ?: throw Util.missingProperty("username", "username", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader),
            level = level ?: throw Util.missingProperty("level", "level", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader),
            battery = battery ?: throw Util.missingProperty("battery", "battery", reader),
            gold = gold ?: throw Util.missingProperty("gold", "gold", reader),
            lastSalaryTime = lastSalaryTime
                ?: throw Util.missingProperty("lastSalaryTime", "last_salary_time", reader),
            salaryInterval = salaryInterval
                ?: throw Util.missingProperty("salaryInterval", "salary_interval", reader),
            salaryBattery = salaryBattery
                ?: throw Util.missingProperty("salaryBattery", "salary_battery", reader),
            serverTime = serverTime ?: throw Util.missingProperty("serverTime", "now_time", reader),
            activeScenarioId = activeScenarioId
                ?: throw Util.missingProperty("activeScenarioId", "active_scenario_id", reader),
        )
    }

    /**
     * Writes one JSON object with all twelve keys, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: UserInfo?) {
        if (value == null) {
            // Null is rejected rather than written as JSON null; the message points callers to
            // nullSafe() for nullable values.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value.user_id)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("level")
        intAdapter.toJson(writer, value.level)
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.name("battery")
        intAdapter.toJson(writer, value.battery)
        writer.name("gold")
        intAdapter.toJson(writer, value.gold)
        writer.name("last_salary_time")
        longAdapter.toJson(writer, value.lastSalaryTime)
        writer.name("salary_interval")
        longAdapter.toJson(writer, value.salaryInterval)
        writer.name("salary_battery")
        intAdapter.toJson(writer, value.salaryBattery)
        writer.name("now_time")
        longAdapter.toJson(writer, value.serverTime)
        writer.name("active_scenario_id")
        intAdapter.toJson(writer, value.activeScenarioId)
        writer.endObject()
    }

    /**
     * Names the adapter and its target type; 30 is the StringBuilder's initial capacity, which the
     * 30-character result exactly fills.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("UserInfo").append(')')
    }
}
