/*
 * Reads and writes PromotionButton as a JSON object with title, type and value keys. fromJson
 * gathers each key into a nullable local and skips unknown keys. After endObject it checks that
 * all three were present, so a button is built only when every field is set. toJson always writes
 * all three keys in order.
 */
package com.jalnelia.picka.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("RedundantVisibilityModifier")
public class Promotion_PromotionButtonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Promotion.PromotionButton>() {
    /**
     * selectName gives title 0, type 1 and value 2, and these must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "type", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * type is read as an integer, so a fractional number such as 1.5 makes this adapter throw.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "type")

    public override fun fromJson(reader: JsonReader): Promotion.PromotionButton {
        var title: String? = null
        var type: Int? = null
        var value_: String? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last one wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                1 -> type = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                // Error messages name the property value_ but the JSON key value.
                2 -> value_ = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("value_", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key throws here; for example, an object holding only title and value fails
        // on type.
        return Promotion.PromotionButton(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                value = value_ ?: throw Util.missingProperty("value_", "value", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: Promotion.PromotionButton?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        // The stored integer is written, not buttonType, so an unmapped code such as 7 round-trips
        // unchanged.
        this.intAdapter.toJson(writer, value_.type)
        writer.name("value")
        this.stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("Promotion.PromotionButton").append(')')
    }
}
