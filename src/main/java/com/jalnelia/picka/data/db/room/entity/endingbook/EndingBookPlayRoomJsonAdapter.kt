/*
 * Converts EndingBookPlayRoom values to and from JSON objects using Moshi. Reading stores each
 * recognised key in a nullable local, skips unknown keys, and builds the object only after the
 * closing brace; writing emits all eighteen keys in one fixed order. The delegate adapters for
 * each value type are fetched once from the Moshi instance at construction and are shared by both
 * directions. Only "id" may be null or absent; every other field must be present with a non-null
 * value, or reading throws.
 */
package com.jalnelia.picka.data.db.room.entity.endingbook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EndingBookPlayRoomJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EndingBookPlayRoom>() {
    /**
     * selectName returns a key's position in this list, so the numbered branches in fromJson must
     * match this order exactly; inserting a key here shifts the index of every key after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "scenarioId", "roomId",
        "type", "actorList", "actorNum", "title", "titleLock", "image", "image1", "image2", "image3",
        "image4", "background", "status", "recentChat", "timestamp", "bookId")

    /**
     * The boxed Integer type lets a JSON null for id come back as a Kotlin null instead of
     * failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    /**
     * This one primitive adapter is shared by scenarioId, roomId, type, actorNum, status and
     * bookId, even though only the first of them is named in the call.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "scenarioId")

    /**
     * Shared by every String property, from actorList through recentChat.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "actorList")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "titleLock")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "timestamp")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("EndingBookPlayRoom").append(')')
    }

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value. An explicit
     * null is rejected as soon as it is read (unexpectedNull), while an absent key is only
     * detected after the object closes (missingProperty), so the thrown error shows which of the
     * two happened.
     */
    override fun fromJson(reader: JsonReader): EndingBookPlayRoom {
        var id: Int? = null
        var scenarioId: Int? = null
        var roomId: Int? = null
        var type: Int? = null
        var actorList: String? = null
        var actorNum: Int? = null
        var title: String? = null
        var titleLock: Boolean? = null
        var image: String? = null
        var image1: String? = null
        var image2: String? = null
        var image3: String? = null
        var image4: String? = null
        var background: String? = null
        var status: Int? = null
        var recentChat: String? = null
        var timestamp: Long? = null
        var bookId: Int? = null
        // Every local starts as null, so after the loop a null local means the key never appeared.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key has its name and its whole value consumed together,
                    // which keeps the reader positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // id has no null guard, so an explicit null and a missing key both leave it null.
                0 -> id = nullableIntAdapter.fromJson(reader)
                // For example, {"scenarioId": null} throws here, before the rest of the object is
                // read.
                1 -> scenarioId = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("scenarioId", "scenarioId", reader)
                2 -> roomId = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("roomId", "roomId", reader)
                3 -> type = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("type", "type", reader)
                4 -> actorList = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("actorList", "actorList", reader)
                5 -> actorNum = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("actorNum", "actorNum", reader)
                6 -> title = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("title", "title", reader)
                7 -> titleLock = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("titleLock", "titleLock", reader)
                8 -> image = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("image", "image", reader)
                9 -> image1 = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("image1", "image1", reader)
                10 -> image2 = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("image2", "image2", reader)
                11 -> image3 = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("image3", "image3", reader)
                12 -> image4 = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("image4", "image4", reader)
                13 -> background = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("background", "background", reader)
                14 -> status = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("status", "status", reader)
                15 -> recentChat = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("recentChat", "recentChat", reader)
                16 -> timestamp = longAdapter.fromJson(reader)
                        ?: throw unexpectedNull("timestamp", "timestamp", reader)
                17 -> bookId = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("bookId", "bookId", reader)
                else -> {
                }
            }
        }
        // The closing brace must be consumed before construction so the reader ends just past this
        // object.
        reader.endObject()
        // Required fields are checked in constructor order, so an object missing both title and
        // status reports title.
        val result = EndingBookPlayRoom(
            id = id,
            scenarioId = scenarioId ?: throw missingProperty("scenarioId", "scenarioId", reader),
            roomId = roomId ?: throw missingProperty("roomId", "roomId", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            actorList = actorList ?: throw missingProperty("actorList", "actorList", reader),
            actorNum = actorNum ?: throw missingProperty("actorNum", "actorNum", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            titleLock = titleLock ?: throw missingProperty("titleLock", "titleLock", reader),
            image = image ?: throw missingProperty("image", "image", reader),
            image1 = image1 ?: throw missingProperty("image1", "image1", reader),
            image2 = image2 ?: throw missingProperty("image2", "image2", reader),
            image3 = image3 ?: throw missingProperty("image3", "image3", reader),
            image4 = image4 ?: throw missingProperty("image4", "image4", reader),
            background = background ?: throw missingProperty("background", "background",
                    reader),
            status = status ?: throw missingProperty("status", "status", reader),
            recentChat = recentChat ?: throw missingProperty("recentChat", "recentChat", reader),
            timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
            bookId = bookId ?: throw missingProperty("bookId", "bookId", reader)
        )
        return result
    }

    /**
     * Keys are written in the same order as options, and every non-null field always gets a key.
     * id goes through the nullable adapter, so a null id is passed to the writer as a JSON null
     * rather than raising an error.
     */
    override fun toJson(writer: JsonWriter, value: EndingBookPlayRoom?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output mirrors what fromJson accepts, so a written object can be read back into an
        // equal EndingBookPlayRoom.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("scenarioId")
        intAdapter.toJson(writer, value.scenarioId)
        writer.name("roomId")
        intAdapter.toJson(writer, value.roomId)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("actorList")
        stringAdapter.toJson(writer, value.actorList)
        writer.name("actorNum")
        intAdapter.toJson(writer, value.actorNum)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("titleLock")
        booleanAdapter.toJson(writer, value.titleLock)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("image1")
        stringAdapter.toJson(writer, value.image1)
        writer.name("image2")
        stringAdapter.toJson(writer, value.image2)
        writer.name("image3")
        stringAdapter.toJson(writer, value.image3)
        writer.name("image4")
        stringAdapter.toJson(writer, value.image4)
        writer.name("background")
        stringAdapter.toJson(writer, value.background)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("recentChat")
        stringAdapter.toJson(writer, value.recentChat)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("bookId")
        intAdapter.toJson(writer, value.bookId)
        writer.endObject()
    }
}
