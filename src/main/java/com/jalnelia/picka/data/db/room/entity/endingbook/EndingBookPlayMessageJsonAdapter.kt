/*
 * Converts EndingBookPlayMessage to and from JSON objects with Moshi. fromJson reads keys in any
 * order into nullable locals, skips unknown keys, and then builds the message. It fails if any
 * field other than id is absent or explicitly null. toJson writes all eleven fields in one fixed
 * order. The typed adapters are created once from the supplied Moshi and are shared by both
 * directions.
 */
package com.jalnelia.picka.data.db.room.entity.endingbook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EndingBookPlayMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EndingBookPlayMessage>() {
    /**
     * selectName returns a key's position in this list, such as "stageId" giving 3, so the order
     * here must match the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "ackId",
        "scenarioId", "stageId", "type", "roomId", "who", "bodyType", "body", "timestamp",
        "bookId")

    /**
     * The boxed Integer type lets this adapter accept JSON null, which only id is allowed to hold.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "ackId")

    /**
     * The primitive int adapter serves every required Int field.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "scenarioId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "timestamp")

    override fun fromJson(reader: JsonReader): EndingBookPlayMessage {
        // Each local starts as null, so after the loop a null means the key never appeared.
        var id: Int? = null
        var ackId: String? = null
        var scenarioId: Int? = null
        var stageId: String? = null
        var type: Int? = null
        var roomId: Int? = null
        var who: String? = null
        var bodyType: Int? = null
        var body: String? = null
        var timestamp: Long? = null
        var bookId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key simply overwrites the earlier value.
                0 -> id = nullableIntAdapter.fromJson(reader)
                // An explicit JSON null for a required field fails here with unexpectedNull, which
                // is a different error from a missing key.
                1 -> ackId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ackId",
                        "ackId", reader)
                2 -> scenarioId = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("scenarioId", "scenarioId", reader)
                3 -> stageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stageId",
                        "stageId", reader)
                4 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                5 -> roomId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomId",
                        "roomId", reader)
                6 -> who = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("who", "who",
                        reader)
                7 -> bodyType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bodyType",
                        "bodyType", reader)
                8 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body",
                        "body", reader)
                9 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timestamp", "timestamp", reader)
                10 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId",
                        "bookId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value must be consumed so that the next hasNext call
                    // lands on the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments are evaluated in the order written, so the first absent field is the one
        // reported; for example, {"ackId":"a"} fails with missingProperty for scenarioId.
        return EndingBookPlayMessage(
            id = id,
            ackId = ackId ?: throw Util.missingProperty("ackId", "ackId", reader),
            scenarioId = scenarioId ?: throw
                    Util.missingProperty("scenarioId", "scenarioId", reader),
            stageId = stageId ?: throw Util.missingProperty("stageId", "stageId", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            roomId = roomId ?: throw Util.missingProperty("roomId", "roomId", reader),
            who = who ?: throw Util.missingProperty("who", "who", reader),
            bodyType = bodyType ?: throw Util.missingProperty("bodyType", "bodyType", reader),
            body = body ?: throw Util.missingProperty("body", "body", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EndingBookPlayMessage?) {
        // A null message is rejected because null output is left to a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // The id key is still named when id is null, and whether it appears in the output depends
        // on the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("ackId")
        stringAdapter.toJson(writer, value.ackId)
        writer.name("scenarioId")
        intAdapter.toJson(writer, value.scenarioId)
        writer.name("stageId")
        stringAdapter.toJson(writer, value.stageId)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("roomId")
        intAdapter.toJson(writer, value.roomId)
        writer.name("who")
        stringAdapter.toJson(writer, value.who)
        writer.name("bodyType")
        intAdapter.toJson(writer, value.bodyType)
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("bookId")
        intAdapter.toJson(writer, value.bookId)
        writer.endObject()
    }

    /**
     * The capacity of 43 equals the length of the text that is built: 21 plus 21 plus 1
     * characters.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("EndingBookPlayMessage").append(')')
    }
}
