/*
 * Converts Message objects to and from JSON with Moshi, mapping the keys scenario_id and stage_id
 * onto the scenarioId and stageId properties. fromJson reads keys in any order into nullable
 * locals and skips unknown keys. It then builds the Message through a reflectively found
 * constructor that also takes a default-argument bitmask, so actor keeps its declared default when
 * its key is absent. toJson writes every property back under the same key names. The per-type
 * adapters come from the Moshi instance once, at construction, and the constructor lookup is
 * cached after first use.
 */
package com.jalnelia.picka.data.protocol.model

import com.jalnelia.picka.data.db.room.entity.PlayFriend
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Message>() {
  /**
   * The order here sets the index that selectName returns, which the when branches in fromJson
   * match on, so reordering or inserting a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ackId", "scenario_id",
      "stage_id", "type", "roomId", "who", "bodyType", "body", "timestamp", "actor")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ackId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "scenarioId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestamp")

  private val nullablePlayFriendAdapter: JsonAdapter<PlayFriend?> =
      moshi.adapter(PlayFriend::class.java, emptySet(), "actor")

  @Volatile
  private var constructorRef: Constructor<Message>? = null

  override fun fromJson(reader: JsonReader): Message {
    var ackId: String? = null
    var scenarioId: Int? = null
    var stageId: String? = null
    var type: Int? = null
    var roomId: Int? = null
    var who: String? = null
    var bodyType: Int? = null
    var body: String? = null
    var timestamp: Long? = null
    // A set bit tells the constructor to use that parameter's default. Starting at -1 sets every
    // bit, and only bit 9 (0x200, the tenth slot, actor) is ever cleared, so with actor present
    // mask0 becomes 0xFFFFFDFF.
    var mask0 = -1
    var actor: PlayFriend? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and the later value wins. A JSON null on any required key
      // throws unexpectedNull straight away rather than waiting for the missing-property check.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 ->
            ackId = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("ackId", "ackId", reader)
        1 ->
            scenarioId = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("scenarioId", "scenario_id", reader)
        2 ->
            stageId = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("stageId", "stage_id", reader)
        3 ->
            type = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("type", "type", reader)
        4 ->
            roomId = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("roomId", "roomId", reader)
        5 ->
            who = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("who", "who", reader)
        6 ->
            bodyType = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("bodyType", "bodyType", reader)
        7 ->
            body = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("body", "body", reader)
        8 ->
            timestamp = longAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("timestamp", "timestamp", reader)
        9 -> {
            actor = nullablePlayFriendAdapter.fromJson(reader)
            // actor was present, so the constructor must not apply its default
            mask0 = mask0 and 0xFFFFFDFF.toInt()
        }
      }
    }
    reader.endObject()
    // The parameter list must match Message's default-argument constructor: the ten properties,
    // then the int mask, then the marker type, which is passed as null below.
    val localConstructor = constructorRef ?:
        Message::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
        String::class.java, Int::class.java, Int::class.java, String::class.java, Int::class.java,
        String::class.java, Long::class.java, PlayFriend::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // Each required key absent from the JSON throws missingProperty here, naming both the Kotlin
    // property and the JSON key; only actor may stay null.
    return localConstructor.newInstance(
        ackId ?: throw Util.missingProperty("ackId", "ackId", reader),
        scenarioId ?: throw Util.missingProperty("scenarioId", "scenario_id", reader),
        stageId ?: throw Util.missingProperty("stageId", "stage_id", reader),
        type ?: throw Util.missingProperty("type", "type", reader),
        roomId ?: throw Util.missingProperty("roomId", "roomId", reader),
        who ?: throw Util.missingProperty("who", "who", reader),
        bodyType ?: throw Util.missingProperty("bodyType", "bodyType", reader),
        body ?: throw Util.missingProperty("body", "body", reader),
        timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        actor,
        mask0,
        null
    )
  }

  /**
   * Writes the same ten keys that fromJson reads, in the same order, so the output parses back
   * through fromJson.
   */
  override fun toJson(writer: JsonWriter, value: Message?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ackId")
    stringAdapter.toJson(writer, value.ackId)
    writer.name("scenario_id")
    intAdapter.toJson(writer, value.scenarioId)
    writer.name("stage_id")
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
    writer.name("actor")
    nullablePlayFriendAdapter.toJson(writer, value.actor)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(")
      append("Message")
      append(')')
    }
}
