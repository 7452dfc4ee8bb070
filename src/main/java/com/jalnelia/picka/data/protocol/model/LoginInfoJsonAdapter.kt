/*
 * Converts LoginInfo objects to and from JSON objects with Moshi, mapping eight snake_case JSON
 * keys to String properties. Reading walks the object once, matches each name against a prebuilt
 * options table, holds values in local nullable variables and builds LoginInfo only after the
 * object closes. Writing emits all eight keys in a fixed order through one shared String adapter.
 */
package com.jalnelia.picka.data.protocol.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LoginInfo>() {
    /**
     * The order of these names fixes the indices that selectName returns in fromJson, so
     * reordering them without renumbering the when branches would put values into the wrong
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "user_token",
        "vendor", "vendor_token", "email", "name", "os", "store")
    /**
     * One String adapter serves every field; "userId" is only the field name Moshi uses in
     * messages from this lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userId")
    override fun fromJson(reader: JsonReader): LoginInfo {
        reader.beginObject()
        var userId: String? = null
        var userToken: String? = null
        var vendor: String? = null
        var vendorToken: String? = null
        var email: String? = null
        var name: String? = null
        var os: String? = null
        var store: String? = null
        // If a key appears twice, the later value wins, because each branch simply reassigns its
        // variable.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once here, unlike an absent key, which fails
                    // only after the object is consumed.
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "user_id", reader)
                }
                1 -> {
                    userToken = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userToken", "user_token", reader)
                }
                2 -> {
                    vendor = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("vendor", "vendor", reader)
                }
                3 -> {
                    vendorToken = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("vendorToken", "vendor_token", reader)
                }
                4 -> {
                    email = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("email", "email", reader)
                }
                5 -> {
                    name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                }
                6 -> {
                    os = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("os", "os", reader)
                }
                7 -> {
                    store = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("store", "store", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The -1 branch handles names not in options; skipValue also discards nested
                    // objects or arrays, so the reader stays on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in this argument order, so if both email and os are absent,
        // the error names email.
        return LoginInfo(
                userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
                userToken = userToken ?: throw Util.missingProperty("userToken", "user_token",
                        reader),
                vendor = vendor ?: throw Util.missingProperty("vendor", "vendor", reader),
                vendorToken = vendorToken ?: throw Util.missingProperty("vendorToken", "vendor_token",
                        reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                os = os ?: throw Util.missingProperty("os", "os", reader),
                store = store ?: throw Util.missingProperty("store", "store", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LoginInfo?) {
        // This adapter never writes null; a nullSafe wrapper writes JSON null before this method
        // is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("user_token")
        stringAdapter.toJson(writer, value.userToken)
        writer.name("vendor")
        stringAdapter.toJson(writer, value.vendor)
        writer.name("vendor_token")
        stringAdapter.toJson(writer, value.vendorToken)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("os")
        stringAdapter.toJson(writer, value.os)
        writer.name("store")
        stringAdapter.toJson(writer, value.store)
        writer.endObject()
    }

    /**
     * The capacity of 31 matches the result exactly: 21 characters for "GeneratedJsonAdapter(", 9
     * for "LoginInfo" and 1 for ")".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LoginInfo").append(')')
    }
}
