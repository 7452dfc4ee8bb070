/*
 * Reads and writes Packet as a JSON object. fromJson matches each key against a fixed options
 * table by index and decodes it with a delegate adapter shared per type. It builds the Packet only
 * after the object closes, so key order does not matter. The five scalar fields are required and
 * must not be null. The value field may be left out, which gives an empty map, but it may not be
 * an explicit null. toJson writes all six keys in one fixed order.
 */
package com.jalnelia.picka.data.protocol.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PacketJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Packet>() {
    /**
     * The order here fixes the indices that selectName returns, from result at 0 to value at 5, so
     * any reordering must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result", "seq", "ver", "cmd",
        "sub", "value")

    /**
     * This String delegate is shared by result, cmd and sub.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "result")

    /**
     * This Int delegate is shared by seq and ver.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "seq")

    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "value")

    override fun fromJson(reader: JsonReader): Packet {
        reader.beginObject()
        var result: String? = null
        var seq: Int? = null
        var ver: Int? = null
        var cmd: String? = null
        var sub: String? = null
        // Every field starts as null, so after the loop a key that never appeared can be told
        // apart from one that was decoded.
        var value: Map<String, Any>? = null
        while (reader.hasNext()) {
            // selectName returns the option index, or -1 for a key that is not in the table.
            when (reader.selectName(options)) {
                0 -> result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
                        "result", reader)
                1 -> seq = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seq", "seq",
                        reader)
                2 -> ver = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ver", "ver",
                        reader)
                3 -> cmd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cmd", "cmd",
                        reader)
                4 -> sub = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sub", "sub",
                        reader)
                5 -> value = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_",
                    "value", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and the value must both be skipped so the reader stops at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing required key throws here. A repeated key keeps the last value read; for
        // example, {"seq":1,"seq":2} gives seq 2.
        return Packet(
            result = result ?: throw Util.missingProperty("result", "result", reader),
            seq = seq ?: throw Util.missingProperty("seq", "seq", reader),
            ver = ver ?: throw Util.missingProperty("ver", "ver", reader),
            cmd = cmd ?: throw Util.missingProperty("cmd", "cmd", reader),
            sub = sub ?: throw Util.missingProperty("sub", "sub", reader),
            value = value ?: emptyMap()
        )
    }

    /**
     * Null is rejected unless the adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: Packet?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        stringAdapter.toJson(writer, value.result)
        writer.name("seq")
        intAdapter.toJson(writer, value.seq)
        writer.name("ver")
        intAdapter.toJson(writer, value.ver)
        writer.name("cmd")
        stringAdapter.toJson(writer, value.cmd)
        writer.name("sub")
        stringAdapter.toJson(writer, value.sub)
        writer.name("value")
        mapOfStringAnyAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Packet").append(')')
    }
}
