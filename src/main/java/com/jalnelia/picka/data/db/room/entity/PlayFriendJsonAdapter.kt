/*
 * Converts PlayFriend objects to and from JSON objects with Moshi, mapping nineteen fixed keys
 * onto its constructor arguments. fromJson walks the object once. It matches each key against the
 * options table by index, decodes the value through one of two shared adapters and keeps it in a
 * local. It builds PlayFriend only after the object is closed, so that missing keys can be
 * reported. toJson writes every property back under the same key names, in the table's order, and
 * the Moshi instance is needed only at construction to look up the two adapters.
 */
package com.jalnelia.picka.data.db.room.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlayFriendJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlayFriend>() {
    /**
     * Key table for selectName. The index of each name is the when branch in fromJson that handles
     * it, so inserting or reordering names here must be matched there; for example "type" is index
     * 8 and lands in branch 8.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "scenarioId",
            "actor",
            "name",
            "message",
            "image",
            "background1",
            "background2",
            "type",
            "status",
            "gold",
            "order",
            "description",
            "os",
            "effectName",
            "effectMessage",
            "effectImage",
            "effectBackground1",
            "effectBackground2",
        )

    /**
     * One Int adapter serves all six integer properties: id, scenarioId, type, status, gold and
     * order.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One String adapter serves the thirteen text properties; it is typed as nullable, so each
     * read result is checked with ?: before it is stored.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "actor")

    /**
     * Reads one JSON object into a PlayFriend. Keys may come in any order. An unknown key is
     * skipped with its value, and a repeated key keeps its last value. A null for a known key
     * throws at once, and a known key that never appears throws after the object ends; for example
     * {"id":3} alone fails on the missing scenarioId.
     */
    override fun fromJson(reader: JsonReader): PlayFriend {
        // Each local stays null until its key is read, so null after the loop means the key was
        // absent.
        var id: Int? = null
        var scenarioId: Int? = null
        var actor: String? = null
        var name: String? = null
        var message: String? = null
        var image: String? = null
        var background1: String? = null
        var background2: String? = null
        var type: Int? = null
        var status: Int? = null
        var gold: Int? = null
        var order: Int? = null
        var description: String? = null
        var os: String? = null
        var effectName: String? = null
        var effectMessage: String? = null
        var effectImage: String? = null
        var effectBackground1: String? = null
        var effectBackground2: String? = null
        // beginObject throws if the next token is not the start of an object, for example when a
        // top-level array is given.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the table index of the current key, or -1 when the key is not in
            // the table.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // The unmatched name must be consumed before its value can be skipped;
                    // skipping both keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null result is turned into an exception naming the property and the
                    // reader's path instead of being stored, since a stored null would later look
                    // like a missing key.
                    id =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    scenarioId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("scenarioId", "scenarioId", reader)
                }

                2 -> {
                    actor =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("actor", "actor", reader)
                }

                3 -> {
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }

                4 -> {
                    message =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("message", "message", reader)
                }

                5 -> {
                    image =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("image", "image", reader)
                }

                6 -> {
                    background1 =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("background1", "background1", reader)
                }

                7 -> {
                    background2 =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("background2", "background2", reader)
                }

                8 -> {
                    type =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                }

                9 -> {
                    status =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                }

                10 -> {
                    gold =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("gold", "gold", reader)
                }

                11 -> {
                    order =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("order", "order", reader)
                }

                12 -> {
                    description =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("description", "description", reader)
                }

                13 -> {
                    os =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("os", "os", reader)
                }

                14 -> {
                    effectName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("effectName", "effectName", reader)
                }

                15 -> {
                    effectMessage =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("effectMessage", "effectMessage", reader)
                }

                16 -> {
                    effectImage =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("effectImage", "effectImage", reader)
                }

                17 -> {
                    effectBackground1 =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("effectBackground1", "effectBackground1", reader)
                }

                18 -> {
                    effectBackground2 =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("effectBackground2", "effectBackground2", reader)
                }
            }
        }
        // Consumes the closing brace, so a caller reading an enclosing array or object can
        // continue from the right place.
        reader.endObject()
        // Arguments are evaluated top to bottom, so when several keys are missing the error names
        // the first one in this list, starting with id.
        return PlayFriend(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            scenarioId = scenarioId ?: throw Util.missingProperty("scenarioId", "scenarioId", reader),
            actor = actor ?: throw Util.missingProperty("actor", "actor", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            image = image ?: throw Util.missingProperty("image", "image", reader),
            background1 =
                background1 ?: throw Util.missingProperty("background1", "background1", reader),
            background2 =
                background2 ?: throw Util.missingProperty("background2", "background2", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            gold = gold ?: throw Util.missingProperty("gold", "gold", reader),
            order = order ?: throw Util.missingProperty("order", "order", reader),
            description =
                description ?: throw Util.missingProperty("description", "description", reader),
            os = os ?: throw Util.missingProperty("os", "os", reader),
            effectName = effectName ?: throw Util.missingProperty("effectName", "effectName", reader),
            effectMessage =
                effectMessage ?: throw Util.missingProperty("effectMessage", "effectMessage", reader),
            effectImage = effectImage ?: throw Util.missingProperty("effectImage", "effectImage", reader),
            effectBackground1 =
                effectBackground1
                    ?: throw Util.missingProperty("effectBackground1", "effectBackground1", reader),
            effectBackground2 =
                effectBackground2
                    ?: throw Util.missingProperty("effectBackground2", "effectBackground2", reader),
        )
    }

    /**
     * Writes every property of a non-null PlayFriend as one JSON object, with keys in the same
     * order as the options table and none omitted.
     */
    override fun toJson(
        writer: JsonWriter,
        value: PlayFriend?,
    ) {
        // Null is refused rather than written as JSON null; callers needing that wrap this adapter
        // with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // beginObject and endObject must bracket the pairs, and each name call must be followed by
        // exactly one value write.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("scenarioId")
        intAdapter.toJson(writer, value.scenarioId)
        writer.name("actor")
        stringAdapter.toJson(writer, value.actor)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("background1")
        stringAdapter.toJson(writer, value.background1)
        writer.name("background2")
        stringAdapter.toJson(writer, value.background2)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("gold")
        intAdapter.toJson(writer, value.gold)
        writer.name("order")
        intAdapter.toJson(writer, value.order)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("os")
        stringAdapter.toJson(writer, value.os)
        writer.name("effectName")
        stringAdapter.toJson(writer, value.effectName)
        writer.name("effectMessage")
        stringAdapter.toJson(writer, value.effectMessage)
        writer.name("effectImage")
        stringAdapter.toJson(writer, value.effectImage)
        writer.name("effectBackground1")
        stringAdapter.toJson(writer, value.effectBackground1)
        writer.name("effectBackground2")
        stringAdapter.toJson(writer, value.effectBackground2)
        writer.endObject()
    }

    /**
     * Gives a readable label naming the target type when the adapter is printed.
     */
    override fun toString(): String =
        StringBuilder(32)
            .append("GeneratedJsonAdapter(")
            .append("PlayFriend")
            .append(')')
            .toString()
}
