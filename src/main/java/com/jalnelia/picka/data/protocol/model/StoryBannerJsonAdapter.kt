/*
 * Reads and writes StoryBanner as a JSON object with nine keys, handing each value to a primitive
 * adapter taken from the supplied Moshi instance. fromJson matches key names by index against
 * options and gathers the values in local nullable slots. It then builds the object through a
 * reflective constructor that also takes a bitmask saying which optional parameters were absent.
 * toJson writes every property back under the same names. The only shared mutable state is the
 * cached constructor, which is filled on the first read.
 */
package com.jalnelia.picka.data.protocol.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoryBannerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoryBanner>() {

    /**
     * selectName returns a key's position in this list, so the when branches in fromJson must keep
     * the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "type", "title", "image", "target", "url", "scenario_id", "event_name", "active")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "type"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "url"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "active"
    )

    @Volatile
    private var constructorRef: Constructor<StoryBanner>? = null

    override fun fromJson(reader: JsonReader): StoryBanner? {

        reader.beginObject()
        var id: String? = null
        var type: Int? = null
        var title: String? = null
        var image: String? = null
        var target: String? = null
        var url: String? = null
        // Placeholder only: when scenario_id is absent, bit 6 stays set and the constructor uses
        // its own default instead of this value.
        var scenarioId: Int? = 0
        var eventName: String? = null
        var active: Boolean? = null
        // Cleared bits mark the parameters that were read; set bits use the constructor defaults
        var mask0 = 0xffffffff.toInt()

        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped together with their values. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Required fields throw at once on a JSON null. An absent key is caught later by
                // missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                4 -> target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                5 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    // url, scenario_id and event_name each clear their own bit: 5, 6 and 7.
                    // Example: reading only url and event_name leaves mask0 at 0xffffff5f, so only
                    // scenarioId falls back to its default. An explicit JSON null for url still
                    // clears bit 5, so the null is kept rather than the default.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    scenarioId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scenarioId", "scenario_id", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    eventName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventName", "event_name", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active", reader)
            }
        }
        reader.endObject()

        // Synthetic constructor that applies default values for the parameters flagged in mask0
        val localConstructor: Constructor<StoryBanner> = this.constructorRef
            ?: StoryBanner::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arguments must follow the parameter types above, with mask0 next and null filling the
        // final marker slot.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            image ?: throw Util.missingProperty("image", "image", reader),
            target ?: throw Util.missingProperty("target", "target", reader),
            url,
            scenarioId,
            eventName,
            active ?: throw Util.missingProperty("active", "active", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: StoryBanner?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        // Writes all nine keys, including url when it is null. The names mirror the options list,
        // so the output reads back through fromJson.
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value.id)
        writer.name("type"); intAdapter.toJson(writer, value.type)
        writer.name("title"); stringAdapter.toJson(writer, value.title)
        writer.name("image"); stringAdapter.toJson(writer, value.image)
        writer.name("target"); stringAdapter.toJson(writer, value.target)
        writer.name("url"); nullableStringAdapter.toJson(writer, value.url)
        writer.name("scenario_id"); intAdapter.toJson(writer, value.scenarioId)
        writer.name("event_name"); stringAdapter.toJson(writer, value.eventName)
        writer.name("active"); booleanAdapter.toJson(writer, value.active)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(33).run { append("GeneratedJsonAdapter(").append("StoryBanner").append(')').toString() }
    }
}
