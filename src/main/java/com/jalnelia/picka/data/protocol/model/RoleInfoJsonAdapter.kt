/*
 * Converts RoleInfo to and from JSON objects for Moshi. Reading walks the object once and keeps
 * each recognised field in a nullable local chosen by its position in the options list. RoleInfo
 * is built only after the object closes, so field order in the input does not matter. Writing
 * emits all nine fields in a fixed order. Both directions delegate values to the Int and String
 * adapters taken from the Moshi instance at construction.
 */
package com.jalnelia.picka.data.protocol.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RoleInfoJsonAdapter(
        moshi: Moshi
    ) : JsonAdapter<RoleInfo>() {
        /**
         * The indices in this list match the when branches in fromJson, so adding or reordering a
         * name means changing both together.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("type", "key", "actor", "name", "message", "image", "background", "order", "description")

        /**
         * Shared by the type and order fields.
         */
        private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

        /**
         * Shared by all seven String fields.
         */
        private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

        override fun fromJson(reader: JsonReader): RoleInfo {
            // Each local stays null until its field is read, so null after the loop means the
            // field was absent.
            var result0: Int? = null
            var result1: String? = null
            var result2: String? = null
            var result3: String? = null
            var result4: String? = null
            var result5: String? = null
            var result6: String? = null
            var result7: Int? = null
            var result8: String? = null
            reader.beginObject()
            // A key that appears twice keeps its last value, because each branch just reassigns
            // its local.
            while (reader.hasNext()) {
                // selectName returns the index of a matching name in options, or -1 when the name
                // is not listed.
                when (reader.selectName(options)) {
                    // An explicit JSON null throws at once, unlike a missing field, which is
                    // reported only after the loop.
                    0 -> result0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    1 -> result1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                    2 -> result2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actor", "actor", reader)
                    3 -> result3 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    4 -> result4 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                    5 -> result5 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                    6 -> result6 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("background", "background", reader)
                    7 -> result7 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                    8 -> result8 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // The value is discarded as well, so objects with extra keys still parse.
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // The first field still null in declaration order throws; an object lacking both order
            // and description reports order.
            return RoleInfo(
                    type = result0 ?: throw Util.missingProperty("type", "type", reader),
                    key = result1 ?: throw Util.missingProperty("key", "key", reader),
                    actor = result2 ?: throw Util.missingProperty("actor", "actor", reader),
                    name = result3 ?: throw Util.missingProperty("name", "name", reader),
                    message = result4 ?: throw Util.missingProperty("message", "message", reader),
                    image = result5 ?: throw Util.missingProperty("image", "image", reader),
                    background = result6 ?: throw Util.missingProperty("background", "background", reader),
                    order = result7 ?: throw Util.missingProperty("order", "order", reader),
                    description = result8 ?: throw Util.missingProperty("description", "description", reader)
                    )
        }

        override fun toJson(writer: JsonWriter, value: RoleInfo?) {
            // Null input is rejected here; nullable output needs this adapter wrapped with
            // nullSafe().
            if (value == null) {
                throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
            }
            // Fields are written in constructor order, and a toJson then fromJson round trip
            // rebuilds an equal RoleInfo.
            writer.beginObject()
            writer.name("type")
            intAdapter.toJson(writer, value.type)
            writer.name("key")
            stringAdapter.toJson(writer, value.key)
            writer.name("actor")
            stringAdapter.toJson(writer, value.actor)
            writer.name("name")
            stringAdapter.toJson(writer, value.name)
            writer.name("message")
            stringAdapter.toJson(writer, value.message)
            writer.name("image")
            stringAdapter.toJson(writer, value.image)
            writer.name("background")
            stringAdapter.toJson(writer, value.background)
            writer.name("order")
            intAdapter.toJson(writer, value.order)
            writer.name("description")
            stringAdapter.toJson(writer, value.description)
            writer.endObject()
        }

        override fun toString(): String = "GeneratedJsonAdapter(" + "RoleInfo" + ")"
    }
