/*
 * Decodes and re-encodes Packet JSON through Moshi, checking how untyped values, an absent value
 * object, and a missing or null required field are handled.
 */
package com.jalnelia.picka.data.protocol.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PacketJsonAdapterTest {
    private val adapter = Moshi.Builder().build().adapter(Packet::class.java)

    @Test
    fun envelopeRoundTrip() {
        val packet = adapter.fromJson(
            """{"result":"","seq":3,"ver":0,"cmd":"scenario","sub":"start","extra":[1],"value":{"scenario_id":7}}"""
        )!!
        // Moshi reads untyped numbers as Double, so 7 becomes 7.0; the unknown "extra" key is
        // dropped.
        assertEquals(Packet("", 3, 0, "scenario", "start", mapOf("scenario_id" to 7.0)), packet)
        assertEquals(packet, adapter.fromJson(adapter.toJson(packet)))
    }

    @Test
    fun missingValueIsEmptyButMissingRequiredKeyThrows() {
        // An absent value object decodes to an empty map, while a missing cmd or a null result
        // throws JsonDataException.
        assertEquals(emptyMap<String, Any>(), adapter.fromJson("""{"result":"","seq":1,"ver":0,"cmd":"login","sub":""}""")!!.value)
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"result":"","seq":1,"ver":0,"sub":""}""")
        }
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"result":null,"seq":1,"ver":0,"cmd":"login","sub":""}""")
        }
    }
}
