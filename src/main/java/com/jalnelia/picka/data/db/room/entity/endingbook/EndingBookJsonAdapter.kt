/*
 * Converts EndingBook to and from JSON objects with Moshi. fromJson reads keys in any order into
 * local variables and records in a bit mask which optional keys appeared. It then builds the
 * object through the Kotlin default-arguments constructor, so absent keys get the class defaults.
 * toJson writes all seven keys in a fixed order.
 */
package com.jalnelia.picka.data.db.room.entity.endingbook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [EndingBook]
 */
class EndingBookJsonAdapter(moshi: Moshi) : JsonAdapter<EndingBook>() {
  /**
   * The key order here sets the indexes matched in fromJson's when branches, so reordering it
   * would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "isEmpty",
      "scenarioId", "scenarioTitle", "image", "roleName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEmpty")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "scenarioId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "scenarioTitle")

  /**
   * Holds the default-arguments constructor once the first fromJson has looked it up; volatile
   * lets other threads see it, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EndingBook>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("EndingBook").append(')') }

  override fun fromJson(reader: JsonReader): EndingBook {
    var id: Int? = null
    var title: String? = null
    var isEmpty: Boolean? = null
    var scenarioId: Int? = null
    var scenarioTitle: String? = null
    var image: String? = null
    var roleName: String? = null
    // All bits start set, and each optional key that is found clears the bit at its parameter
    // position; the constructor fills positions that are still set from the defaults. Example:
    // JSON without isEmpty leaves bit 2 (value 4) set, so isEmpty becomes true, while an explicit
    // null clears the bit and keeps null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys outside options are dropped together with their values instead of failing the
          // parse.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for id or title throws here, while a missing key is caught later at
        // newInstance.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("title", "title", reader)
        2 -> {
          isEmpty = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          scenarioId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          scenarioTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          image = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          roleName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<EndingBook> = this.constructorRef ?:
        EndingBook::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType,
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing mask0 and null fill the Int and marker parameters of that constructor.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        isEmpty,
        scenarioId,
        scenarioTitle,
        image,
        roleName,
        mask0,
        null
    )
  }

  /**
   * Writes the fields in declaration order, sending nullable ones through nullable adapters so
   * that null fields do not throw.
   */
  override fun toJson(writer: JsonWriter, value: EndingBook?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("isEmpty")
    nullableBooleanAdapter.toJson(writer, value.isEmpty)
    writer.name("scenarioId")
    nullableIntAdapter.toJson(writer, value.scenarioId)
    writer.name("scenarioTitle")
    nullableStringAdapter.toJson(writer, value.scenarioTitle)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("roleName")
    nullableStringAdapter.toJson(writer, value.roleName)
    writer.endObject()
  }
}
