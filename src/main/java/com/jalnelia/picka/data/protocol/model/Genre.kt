/*
 * Plain immutable data class pairing a numeric genre id with text.
 */
package com.jalnelia.picka.data.protocol.model

data class Genre(
    val id: Int,
    val name: String,
    val description: String
)
