/*
 * Holds one event record decoded from JSON, with Moshi asked to generate its adapter class.
 */
package com.jalnelia.picka.data.protocol.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Event(
    val event_id: String,
    val type: Int,
    val title: String,
    val dialog_image: String,
    val banner_image: String,
    val url: String,
    val target: String,
    val active: Boolean
)
