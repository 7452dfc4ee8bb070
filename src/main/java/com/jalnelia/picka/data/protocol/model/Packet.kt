/*
 * Immutable protocol message whose JSON adapter Moshi generates; the value map defaults to empty.
 */
package com.jalnelia.picka.data.protocol.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Packet(
    val result: String,
    val seq: Int,
    val ver: Int,
    val cmd: String,
    val sub: String,
    val value: Map<String, Any> = mapOf()
)
