/*
 * Notice model holding a maintenance flag plus title and message text, with a generated Moshi
 * adapter.
 */
package com.jalnelia.picka.data.protocol.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Notice(
    val maintenance: Boolean,
    val title: String,
    val message: String,
)
