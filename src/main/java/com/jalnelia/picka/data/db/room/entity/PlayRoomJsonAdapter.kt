/*
 * Converts `PlayRoom` values to and from flat JSON objects with Moshi, covering 22 properties that
 * are all required and non-null. At construction, four delegate adapters (Int, String, Boolean,
 * Long) are fetched from the supplied `Moshi`. Every property is read or written through one of
 * them. `fromJson` collects values into nullable locals while scanning keys in any order, and
 * builds the `PlayRoom` only after the object is closed. `toJson` writes every key in one fixed
 * order.
 */
package com.jalnelia.picka.data.db.room.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The `Moshi` instance is used only during construction to look up the four delegate adapters; the
 * adapter keeps no reference to it afterwards.
 */
public class PlayRoomJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlayRoom>() {
  /**
   * `selectName` returns a key's position in this list, and the `when` branches in `fromJson` rely
   * on those positions. For example, "title" is index 6, so branch 6 assigns `title`. A new key
   * must be appended here and given a matching branch, or values land in the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "scenarioId", "roomId",
      "type", "actorList", "actorNum", "title", "titleLock", "image", "image1", "image2", "image3",
      "image4", "background", "status", "recentChat", "badge", "timestamp", "os", "effectImage",
      "effectTitle", "effectBackground")

  /**
   * One Int adapter serves all seven Int properties (`id`, `scenarioId`, `roomId`, `type`,
   * `actorNum`, `status`, `badge`), not only `id`.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Shared by all thirteen String properties, from `actorList` through `effectBackground`.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "actorList")

  /**
   * Used only for `titleLock`.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "titleLock")

  /**
   * Used only for `timestamp`, so values beyond Int range survive a round trip.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestamp")

  public override fun fromJson(reader: JsonReader): PlayRoom {
    // A null local means "key not seen yet". An explicit JSON null never reaches these locals,
    // because each branch throws first.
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
    var badge: Int? = null
    var timestamp: Long? = null
    var os: String? = null
    var effectImage: String? = null
    var effectTitle: String? = null
    var effectBackground: String? = null
    reader.beginObject()
    // If a key appears twice, the branch runs twice and the later value overwrites the earlier
    // one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a present key fails immediately with an unexpected-null error. A missing
        // key instead fails only after the whole object has been read.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> scenarioId = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scenarioId", "scenarioId", reader)
        2 -> roomId = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("roomId", "roomId", reader)
        3 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        4 -> actorList = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("actorList", "actorList", reader)
        5 -> actorNum = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("actorNum", "actorNum", reader)
        6 -> title = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("title", "title", reader)
        7 -> titleLock = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("titleLock", "titleLock", reader)
        8 -> image = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("image", "image", reader)
        9 -> image1 = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("image1", "image1", reader)
        10 -> image2 = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("image2", "image2", reader)
        11 -> image3 = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("image3", "image3", reader)
        12 -> image4 = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("image4", "image4", reader)
        13 -> background = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("background", "background", reader)
        14 -> status = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("status", "status", reader)
        15 -> recentChat = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("recentChat", "recentChat", reader)
        16 -> badge = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("badge", "badge", reader)
        17 -> timestamp = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timestamp", "timestamp", reader)
        18 -> os = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os", "os", reader)
        19 -> effectImage = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("effectImage", "effectImage", reader)
        20 -> effectTitle = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("effectTitle", "effectTitle", reader)
        21 -> effectBackground = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("effectBackground", "effectBackground", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are tolerated, and `skipValue` discards their whole value, including
          // nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    // The object is closed before the required-property checks, so the reader has fully consumed
    // it even when one of the checks below throws.
    reader.endObject()
    // Checks run in argument order, so only the first missing property is reported. An object
    // lacking both `title` and `os` fails on `title`.
    return PlayRoom(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        scenarioId = scenarioId ?: throw Util.missingProperty("scenarioId", "scenarioId", reader),
        roomId = roomId ?: throw Util.missingProperty("roomId", "roomId", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        actorList = actorList ?: throw Util.missingProperty("actorList", "actorList", reader),
        actorNum = actorNum ?: throw Util.missingProperty("actorNum", "actorNum", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        titleLock = titleLock ?: throw Util.missingProperty("titleLock", "titleLock", reader),
        image = image ?: throw Util.missingProperty("image", "image", reader),
        image1 = image1 ?: throw Util.missingProperty("image1", "image1", reader),
        image2 = image2 ?: throw Util.missingProperty("image2", "image2", reader),
        image3 = image3 ?: throw Util.missingProperty("image3", "image3", reader),
        image4 = image4 ?: throw Util.missingProperty("image4", "image4", reader),
        background = background ?: throw Util.missingProperty("background", "background", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        recentChat = recentChat ?: throw Util.missingProperty("recentChat", "recentChat", reader),
        badge = badge ?: throw Util.missingProperty("badge", "badge", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        os = os ?: throw Util.missingProperty("os", "os", reader),
        effectImage = effectImage ?: throw Util.missingProperty("effectImage", "effectImage",
            reader),
        effectTitle = effectTitle ?: throw Util.missingProperty("effectTitle", "effectTitle",
            reader),
        effectBackground = effectBackground ?:
            throw Util.missingProperty("effectBackground", "effectBackground", reader)
    )
  }

  /**
   * Writes `value` as one JSON object whose keys mirror those accepted by `fromJson`, so output
   * from this method reads back into an equal set of properties.
   */
  public override fun toJson(writer: JsonWriter, value: PlayRoom?) {
    // Null is rejected because every output key must hold a non-null value. Callers needing
    // nullable output wrap this adapter as the message says.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 22 keys are always emitted, in the same order as `options`; no property is ever omitted.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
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
    writer.name("badge")
    intAdapter.toJson(writer, value.badge)
    writer.name("timestamp")
    // Written through the Long adapter, matching how `fromJson` reads it, so no narrowing happens.
    longAdapter.toJson(writer, value.timestamp)
    writer.name("os")
    stringAdapter.toJson(writer, value.os)
    writer.name("effectImage")
    stringAdapter.toJson(writer, value.effectImage)
    writer.name("effectTitle")
    stringAdapter.toJson(writer, value.effectTitle)
    writer.name("effectBackground")
    stringAdapter.toJson(writer, value.effectBackground)
    writer.endObject()
  }

  /**
   * The initial capacity of 30 matches the built text exactly: 21 characters for
   * "GeneratedJsonAdapter(", 8 for "PlayRoom" and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("PlayRoom").append(')') }
}
