/*
 * Moshi adapter that reads and writes EndingBookBackup as a JSON object with a single
 * endingBookBackup array. Reading walks the object's names and hands the array to a list adapter
 * resolved from the Moshi instance. It skips unknown names and requires the field to be present
 * and non-null. Writing emits that one field through the same list adapter.
 */
package com.jalnelia.picka.data.protocol.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class EndingBookBackupJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EndingBookBackup>() {
    /**
     * selectName returns index 0 in this options list for the endingBookBackup key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("endingBookBackup")

    private val listOfEndingBookDataAdapter: JsonAdapter<List<EndingBookData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, EndingBookData::class.java),
            emptySet(), "endingBookBackup")

    override fun toString(): String =
            buildString(38) {
                append("GeneratedJsonAdapter(").append("EndingBookBackup").append(')') }

    override fun fromJson(reader: JsonReader): EndingBookBackup {
        var endingBookBackup: List<EndingBookData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    endingBookBackup =
                            listOfEndingBookDataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("endingBookBackup", "endingBookBackup",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws missingProperty here, while an explicit null already threw
        // unexpectedNull above. If the key repeats, the last value wins.
        return EndingBookBackup(
                endingBookBackup = endingBookBackup ?: throw Util.missingProperty("endingBookBackup",
                "endingBookBackup", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EndingBookBackup?) {

        // Null input throws instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("endingBookBackup")
        listOfEndingBookDataAdapter.toJson(writer, value.endingBookBackup)
        writer.endObject()
    }
}
