/*
 * Converts EndingBookData to and from JSON with Moshi, handing each field to a sub-adapter fetched
 * once from the Moshi instance. Reading walks the object once, matches each key to a fixed name
 * table by index and keeps the values in nullable locals. It builds the data class only after the
 * object closes, so missing keys are reported instead of defaulted. Writing emits all ten keys in
 * a fixed order.
 */
package com.jalnelia.picka.data.protocol.model

import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayFriend
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayMessage
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayRoom
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookSaveData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Every sub-adapter is looked up once at construction and reused for each read and write, so an
 * instance holds no per-call state.
 */
class EndingBookDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EndingBookData>() {
    /**
     * selectName returns a key's position in this table, so this order must match the 0 to 9
     * branches in fromJson; a key that is not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "title", "scenarioId", "scenarioTitle", "image", "roleName", "messageList",
            "friendList", "roomList", "saveDataList")

    /**
     * Shared by id and scenarioId, so the "id" label passed here does not tie it to that one
     * field.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "id")

    /**
     * Shared by title, scenarioTitle, image and roleName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * newParameterizedType builds the List<EndingBookPlayMessage> type, so Moshi returns a list
     * adapter that reads each element with that element type's adapter; the other three lists
     * follow the same pattern.
     */
    private val listOfEndingBookPlayMessageAdapter:
            JsonAdapter<List<EndingBookPlayMessage>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            EndingBookPlayMessage::class.java), emptySet(), "messageList")

    private val listOfEndingBookPlayFriendAdapter:
            JsonAdapter<List<EndingBookPlayFriend>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            EndingBookPlayFriend::class.java), emptySet(), "friendList")

    private val listOfEndingBookPlayRoomAdapter: JsonAdapter<List<EndingBookPlayRoom>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            EndingBookPlayRoom::class.java), emptySet(), "roomList")

    private val listOfEndingBookSaveDataAdapter:
            JsonAdapter<List<EndingBookSaveData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            EndingBookSaveData::class.java), emptySet(), "saveDataList")

    /**
     * Consumes exactly one JSON object. An explicit null throws at that key, while an absent key
     * throws only after the whole object is read. For example, {"id":1,"title":null} fails at
     * title with unexpectedNull, and {"id":1} fails after endObject with missingProperty for
     * title.
     */
    override fun fromJson(reader: JsonReader): EndingBookData {
        // Null here means not seen yet; a repeated key overwrites the earlier value, so the last
        // occurrence wins.
        var id: Int? = null
        var title: String? = null
        var scenarioId: Int? = null
        var scenarioTitle: String? = null
        var image: String? = null
        var roleName: String? = null
        var messageList: List<EndingBookPlayMessage>? = null
        var friendList: List<EndingBookPlayFriend>? = null
        var roomList: List<EndingBookPlayRoom>? = null
        var saveDataList: List<EndingBookSaveData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                2 -> scenarioId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "scenarioId", "scenarioId", reader)
                3 -> scenarioTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("scenarioTitle", "scenarioTitle", reader)
                4 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
                        "image", reader)
                5 -> roleName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("roleName", "roleName", reader)
                6 -> messageList = listOfEndingBookPlayMessageAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("messageList", "messageList", reader)
                7 -> friendList = listOfEndingBookPlayFriendAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("friendList", "friendList", reader)
                8 -> roomList = listOfEndingBookPlayRoomAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("roomList", "roomList", reader)
                9 -> saveDataList = listOfEndingBookSaveDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("saveDataList", "saveDataList", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested arrays or objects, so
                    // the next hasNext sees the following key.
                    reader.skipValue()
                }
            }
        }
        // Must follow the loop, because endObject requires every name in the object to have been
        // consumed.
        reader.endObject()
        // Arguments are evaluated in the order written, so when several keys are missing the error
        // names the first of them in this list.
        return EndingBookData(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                scenarioId =
                scenarioId ?: throw Util.missingProperty("scenarioId", "scenarioId", reader),
                scenarioTitle = scenarioTitle ?: throw Util.missingProperty("scenarioTitle",
                        "scenarioTitle", reader),
                image = image ?: throw Util.missingProperty("image", "image", reader),
                roleName = roleName ?: throw Util.missingProperty("roleName", "roleName", reader),
                messageList = messageList ?: throw Util.missingProperty("messageList",
                        "messageList", reader),
                friendList = friendList ?: throw Util.missingProperty("friendList", "friendList",
                        reader),
                roomList = roomList ?: throw Util.missingProperty("roomList", "roomList", reader),
                saveDataList = saveDataList ?: throw Util.missingProperty("saveDataList",
                        "saveDataList", reader)
        )
    }

    /**
     * Writes all ten keys in a fixed order whatever order they were read in; every property is
     * non-null, so no key is ever omitted.
     */
    override fun toJson(writer: JsonWriter, value: EndingBookData?) {
        // Rejects a null top-level value instead of writing a JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("scenarioId")
        intAdapter.toJson(writer, value.scenarioId)
        writer.name("scenarioTitle")
        stringAdapter.toJson(writer, value.scenarioTitle)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("roleName")
        stringAdapter.toJson(writer, value.roleName)
        writer.name("messageList")
        listOfEndingBookPlayMessageAdapter.toJson(writer, value.messageList)
        writer.name("friendList")
        listOfEndingBookPlayFriendAdapter.toJson(writer, value.friendList)
        writer.name("roomList")
        listOfEndingBookPlayRoomAdapter.toJson(writer, value.roomList)
        writer.name("saveDataList")
        listOfEndingBookSaveDataAdapter.toJson(writer, value.saveDataList)
        writer.endObject()
    }

    /**
     * Capacity 36 is the 21-character prefix plus the 14-character class name plus the closing
     * parenthesis, so the builder never has to grow.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("EndingBookData").append(')')
    }
}
