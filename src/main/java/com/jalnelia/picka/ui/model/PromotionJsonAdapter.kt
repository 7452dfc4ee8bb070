/*
 * Reads and writes Promotion as a JSON object through Moshi. fromJson walks the keys once, matches
 * each by index against options, holds each field in a nullable local, and builds the Promotion
 * only after endObject. toJson writes the three keys in a fixed order. One shared String adapter
 * handles image and description, and the button list goes through a Moshi List adapter whose
 * elements are PromotionButton.
 */
package com.jalnelia.picka.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("RedundantVisibilityModifier")
public class PromotionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Promotion>() {
    /**
     * selectName returns each name's position in this list, so the order must match the 0, 1 and 2
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image", "description",
            "promotion_button_list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "image")

    private val nullableListOfPromotionButtonAdapter: JsonAdapter<List<Promotion.PromotionButton>?>
            = moshi.adapter(Types.newParameterizedType(List::class.java,
            Promotion.PromotionButton::class.java), emptySet(), "buttonList")

    public override fun fromJson(reader: JsonReader): Promotion {
        var image: String? = null
        var description: String? = null
        var buttonList: List<Promotion.PromotionButton>? = null
        reader.beginObject()
        // Keys may come in any order; if a key repeats, the later value overwrites the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for image or description throws at once, while a missing
                // key is only caught after the loop.
                0 -> image = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("image", "image", reader)
                1 -> description = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("description", "description", reader)
                // An explicit null and an absent key both leave buttonList null.
                2 -> buttonList = this.nullableListOfPromotionButtonAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value of the unknown key, including nested
                    // objects or arrays, so the reader stays on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing required key raises a missing-property error here; for example, an object with
        // only image fails on description.
        return Promotion(
                image = image ?: throw Util.missingProperty("image", "image",
                        reader),
                description = description ?: throw Util.missingProperty("description",
                        "description", reader),
                buttonList = buttonList)
    }

    public override fun toJson(writer: JsonWriter, value_: Promotion?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        this.stringAdapter.toJson(writer, value_.image)
        writer.name("description")
        this.stringAdapter.toJson(writer, value_.description)
        writer.name("promotion_button_list")
        // A null buttonList still gets its name written, but Moshi's null handling drops both the
        // name and the value unless the writer has serializeNulls set.
        this.nullableListOfPromotionButtonAdapter.toJson(writer, value_.buttonList)
        writer.endObject()
    }

    public override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Promotion").append(')')
    }
}
