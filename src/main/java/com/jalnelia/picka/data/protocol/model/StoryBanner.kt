package com.jalnelia.picka.data.protocol.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Banner metadata.
 */
@JsonClass(generateAdapter = true)
data class StoryBanner(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: Int,
    @Json(name = "title") val title: String,
    @Json(name = "image") val image: String,
    @Json(name = "target") val target: String,
    @Json(name = "url") val url: String? = "",
    @Json(name = "scenario_id") val scenarioId: Int = 0,
    @Json(name = "event_name") val eventName: String = "",
    @Json(name = "active") val active: Boolean,
)
