/*
 * Holds one ending book entry that Moshi parses from JSON, with optional scenario, image and role
 * details.
 */
package com.jalnelia.picka.data.db.room.entity.endingbook

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndingBook(
    val id: Int,
    val title: String,
    val isEmpty: Boolean? = true,
    val scenarioId: Int? = null,
    val scenarioTitle: String? = null,
    val image: String? = null,
    val roleName: String? = null
)
