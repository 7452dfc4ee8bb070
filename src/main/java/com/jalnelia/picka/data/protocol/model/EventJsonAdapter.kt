/*
 * Converts Event objects to and from JSON objects, one property per key. fromJson reads keys in
 * any order into nullable locals and skips unknown keys. It builds the Event only after the object
 * closes, so a JSON null fails at once while an absent key fails at the end. toJson writes all
 * eight keys in a fixed order. Both directions use the same three delegate adapters, built once in
 * the constructor.
 */
package com.jalnelia.picka.data.protocol.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event>() {

    /**
     * The order of keys here fixes the indexes that selectName returns, so 0 is event_id and 7 is
     * active; any reordering must be matched in the when branches below.
     */
    private val options = JsonReader.Options.of("event_id", "type", "title", "dialog_image", "banner_image", "url", "target", "active")

    /**
     * One String adapter is shared by all six text properties, from event_id through target.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "event_id")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "type")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "active")

    override fun toString(): String = "GeneratedJsonAdapter(Event)"

    override fun fromJson(reader: JsonReader): Event {
        reader.beginObject()
        var eventIdDelegate: String? = null
        var typeDelegate: Int? = null
        var titleDelegate: String? = null
        var dialogImageDelegate: String? = null
        var bannerImageDelegate: String? = null
        var urlDelegate: String? = null
        var targetDelegate: String? = null
        var activeDelegate: Boolean? = null
        // A key that appears twice overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws right away instead of leaving the local unset, because every
                // Event property is non-null.
                0 -> eventIdDelegate =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "event_id",
                        "event_id",
                        reader
                    )
                1 -> typeDelegate =
                    intAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                2 -> titleDelegate =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                3 -> dialogImageDelegate =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "dialog_image",
                        "dialog_image",
                        reader
                    )
                4 -> bannerImageDelegate =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "banner_image",
                        "banner_image",
                        reader
                    )
                5 -> urlDelegate =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
                6 -> targetDelegate =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("target", "target", reader)
                7 -> activeDelegate =
                    booleanAdapter.fromJson(reader) ?: throw unexpectedNull("active", "active", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // For a key such as "extra": 1, selectName returns -1 without consuming the
                    // name, so both the name and its value must be skipped to keep the reader
                    // aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader sits just past this object for whatever is read
        // next.
        reader.endObject()
        // Arguments are checked in the order written; for example, {"event_id":"a"} alone fails on
        // type, the first unset property.
        return Event(
            event_id = eventIdDelegate ?: throw missingProperty("event_id", "event_id", reader),
            type = typeDelegate ?: throw missingProperty("type", "type", reader),
            title = titleDelegate ?: throw missingProperty("title", "title", reader),
            dialog_image = dialogImageDelegate ?: throw missingProperty(
                "dialog_image", "dialog_image",
                reader
            ),
            banner_image = bannerImageDelegate ?: throw missingProperty(
                "banner_image", "banner_image",
                reader
            ),
            url = urlDelegate ?: throw missingProperty("url", "url", reader),
            target = targetDelegate ?: throw missingProperty("target", "target", reader),
            active = activeDelegate ?: throw missingProperty("active", "active", reader)
        )
    }

    /**
     * Null is rejected rather than written as JSON null; a caller that needs null output must use
     * the nullSafe wrapper that the message names.
     */
    override fun toJson(writer: JsonWriter, value: Event?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is always written, in the same order as options, so output read back
        // through fromJson yields an equal Event.
        writer.beginObject()
        writer.name("event_id")
        stringAdapter.toJson(writer, value.event_id)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("dialog_image")
        stringAdapter.toJson(writer, value.dialog_image)
        writer.name("banner_image")
        stringAdapter.toJson(writer, value.banner_image)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("target")
        stringAdapter.toJson(writer, value.target)
        writer.name("active")
        booleanAdapter.toJson(writer, value.active)
        writer.endObject()
    }
}
