/*
 * Ending-book save entry that Moshi serialises through a generated adapter; only id and bookId are
 * nullable and reassignable.
 */
package com.jalnelia.picka.data.db.room.entity.endingbook

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndingBookSaveData(
    var id: Int?,
    val title: String,
    val description: String,
    val saveKey: String,
    val index: Int,
    val timestamp: Long,
    val isCurrentPlaying: Boolean,
    val isExperienced: Boolean,
    var bookId: Int?
)
