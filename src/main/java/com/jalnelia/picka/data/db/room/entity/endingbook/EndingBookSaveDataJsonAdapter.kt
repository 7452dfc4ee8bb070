/*
 * Converts EndingBookSaveData to and from a JSON object with Moshi, using one delegate adapter per
 * value type, each built from the Moshi instance passed to the constructor. fromJson reads keys in
 * any order into local nullable holders, matching each name by its position in a fixed options
 * list. It then builds the object and throws if a required key never appeared. toJson writes all
 * nine keys in one fixed order. id and bookId are the only keys that may be JSON null or absent.
 */
package com.jalnelia.picka.data.db.room.entity.endingbook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EndingBookSaveDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<EndingBookSaveData>() {

    /**
     * selectName returns the position of a name in this list, so the numbered branches in fromJson
     * depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
            "description", "saveKey", "index", "timestamp", "isCurrentPlaying", "isExperienced",
            "bookId")

    /**
     * Shared by id and bookId, the two nullable fields; a JSON null yields null instead of an
     * error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    /**
     * Shared by title, description and saveKey; fromJson does its own null check for each of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "index")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "timestamp")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isCurrentPlaying")

    /**
     * Holders stay null until their key is read; a repeated key overwrites the earlier value, so
     * the last one wins.
     */
    override fun fromJson(reader: JsonReader): EndingBookSaveData {
        var id: Int? = null
        var title: String? = null
        var description: String? = null
        var saveKey: String? = null
        var index: Int? = null
        var timestamp: Long? = null
        var isCurrentPlaying: Boolean? = null
        var isExperienced: Boolean? = null
        var bookId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null leaves id null, the same result as the key being absent.
                0 -> id = nullableIntAdapter.fromJson(reader)
                // A JSON null for a required field throws here with unexpectedNull, which is a
                // different error from the missingProperty thrown after the loop for an absent
                // key.
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description", "description", reader)
                3 -> saveKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saveKey",
                        "saveKey", reader)
                4 -> index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index",
                        "index", reader)
                5 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                        "timestamp", reader)
                6 -> isCurrentPlaying = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isCurrentPlaying", "isCurrentPlaying", reader)
                7 -> isExperienced = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isExperienced", "isExperienced", reader)
                8 -> bookId = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped so the reader ends up on the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        // Arguments are evaluated in order, so with only "title" present the error names
        // "description", the first missing required key.
        reader.endObject()
        return EndingBookSaveData(
                id = id,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description ?: throw Util.missingProperty("description",
                        "description", reader),
                saveKey = saveKey ?: throw Util.missingProperty("saveKey", "saveKey", reader),
                index = index ?: throw Util.missingProperty("index", "index", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp",
                        reader),
                isCurrentPlaying = isCurrentPlaying ?: throw
                Util.missingProperty("isCurrentPlaying", "isCurrentPlaying", reader),
                isExperienced = isExperienced ?: throw Util.missingProperty("isExperienced",
                        "isExperienced", reader),
                bookId = bookId
        )
    }

    override fun toJson(writer: JsonWriter, value: EndingBookSaveData?) {
        // A null value throws here; callers that need to write null must wrap this adapter in
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("saveKey")
        stringAdapter.toJson(writer, value.saveKey)
        writer.name("index")
        intAdapter.toJson(writer, value.index)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("isCurrentPlaying")
        booleanAdapter.toJson(writer, value.isCurrentPlaying)
        writer.name("isExperienced")
        booleanAdapter.toJson(writer, value.isExperienced)
        writer.name("bookId")
        nullableIntAdapter.toJson(writer, value.bookId)
        writer.endObject()
    }

    /**
     * Identifies the adapter and its target type in debug output.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("EndingBookSaveData").append(')')
    }
}
