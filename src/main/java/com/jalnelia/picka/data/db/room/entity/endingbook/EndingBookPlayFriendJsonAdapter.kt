/*
 * Converts an EndingBookPlayFriend to and from a JSON object with twelve keys, using three value
 * adapters that Moshi supplies when the adapter is built. fromJson matches each key to an index
 * and stores its value in a nullable local. It then builds the object and throws if any required
 * key is missing. toJson writes all twelve keys in a fixed order.
 */
package com.jalnelia.picka.data.db.room.entity.endingbook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EndingBookPlayFriendJsonAdapter(moshi: Moshi) : JsonAdapter<EndingBookPlayFriend>() {
    /**
     * The position of each name here is the index that selectName returns, so the branch numbers
     * in fromJson must follow this order.
     */
    private val options = JsonReader.Options.of("id", "scenarioId", "actor", "name", "message", "image", "background", "type", "status", "order", "description", "bookId")
    /**
     * Only id uses the boxed Integer type, which lets a JSON null decode to a null id instead of
     * failing.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")
    /**
     * Shared by every non-null Int field; the field name passed here only labels error messages.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "scenarioId")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "actor")


    override fun toString(): String = "GeneratedJsonAdapter(EndingBookPlayFriend)"

    /**
     * Keys may come in any order. If a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): EndingBookPlayFriend {
        var id: Int? = null
        var scenarioId: Int? = null
        var actor: String? = null
        var name: String? = null
        var message: String? = null
        var image: String? = null
        var background: String? = null
        var type: Int? = null
        var status: Int? = null
        var order: Int? = null
        var description: String? = null
        var bookId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                // A null value for a required key fails at once with an unexpectedNull error
                // naming that key, for example "scenarioId": null.
                1 -> scenarioId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scenarioId", "scenarioId", reader)
                2 -> actor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actor", "actor", reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                4 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                5 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                6 -> background = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("background", "background", reader)
                7 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                8 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                9 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                10 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                11 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "bookId", reader)
                -1 -> {
                    // For a key not listed in options, such as "extra": 5, both the name and the
                    // value are skipped, so unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace so the reader is left after this object for the
        // enclosing parser.
        reader.endObject()
        // A required key that never appeared is still null here and raises missingProperty. An
        // absent id simply stays null.
        return EndingBookPlayFriend(
            id = id,
            scenarioId = scenarioId ?: throw Util.missingProperty("scenarioId", "scenarioId", reader),
            actor = actor ?: throw Util.missingProperty("actor", "actor", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            image = image ?: throw Util.missingProperty("image", "image", reader),
            background = background ?: throw Util.missingProperty("background", "background", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            order = order ?: throw Util.missingProperty("order", "order", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EndingBookPlayFriend?) {
        // A null object is rejected rather than written. Callers that need null support must wrap
        // this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // id goes through the nullable adapter, so a null id is handed to the writer as a null
        // value.
        nullableIntAdapter.toJson(writer, value.id)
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
        writer.name("background")
        stringAdapter.toJson(writer, value.background)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("order")
        intAdapter.toJson(writer, value.order)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("bookId")
        intAdapter.toJson(writer, value.bookId)
        writer.endObject()
    }
}
