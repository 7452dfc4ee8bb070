/*
 * Reads and writes Notice as a JSON object whose keys maintenance, title and message match the
 * property names one to one. fromJson collects each key into a nullable local in any order and
 * skips unknown keys with their values. It then calls the Notice constructor directly, because no
 * property has a default. The Boolean and String adapters come from the supplied Moshi once and
 * are reused.
 */
package com.jalnelia.picka.data.protocol.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NoticeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Notice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("maintenance", "title", "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "maintenance")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun fromJson(reader: JsonReader): Notice {
    var maintenance: Boolean? = null
    var title: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A null value for a known key throws at once, and a repeated key overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 ->
            maintenance = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("maintenance", "maintenance", reader)
        1 ->
            title = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("title", "title", reader)
        2 ->
            message = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("message", "message", reader)
      }
    }
    reader.endObject()
    // If any of the three keys is absent, missingProperty is thrown, so an empty object {} fails
    // on maintenance first.
    return Notice(
        maintenance = maintenance ?: throw Util.missingProperty("maintenance", "maintenance",
            reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  /**
   * Emits all three keys, in the same order as the options list.
   */
  override fun toJson(writer: JsonWriter, value: Notice?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("maintenance")
    booleanAdapter.toJson(writer, value.maintenance)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(")
      append("Notice")
      append(')')
    }
}
