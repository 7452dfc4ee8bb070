/*
 * Holds one play room's display and status data, with a Moshi-generated JSON adapter. Non-empty
 * effect fields override title, image and background when the background is read and when the room
 * is copied into an EndingBookPlayRoom.
 */
package com.jalnelia.picka.data.db.room.entity

import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayRoom
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayRoom(
    val id: Int = 0,
    val scenarioId: Int,
    val roomId: Int,
    val type: Int,
    var actorList: String,
    var actorNum: Int,
    var title: String,
    var titleLock: Boolean,
    var image: String,
    var image1: String,
    var image2: String,
    var image3: String,
    var image4: String,
    var background: String,
    var status: Int,
    var recentChat: String,
    var badge: Int,
    var timestamp: Long,
    var os: String,
    var effectImage: String,
    var effectTitle: String,
    var effectBackground: String
) {
    /**
     * Returns effectBackground unless it is empty, in which case background is returned.
     */
    fun getBackgroundImage(): String {
        return if (effectBackground != "") effectBackground else background
    }

    /**
     * Passes null in place of id and bookId last; badge, os and the effect fields are not carried
     * separately, and the effect values replace title, image and background instead.
     */
    fun playRoomToEndingBookPlayRoom(bookId: Int) = EndingBookPlayRoom(
        null,
        scenarioId,
        roomId,
        type,
        actorList,
        actorNum,
        if (effectTitle.isNotEmpty()) effectTitle else title,
        titleLock,
        if (effectImage.isNotEmpty()) effectImage else image,
        image1,
        image2,
        image3,
        image4,
        if (effectBackground.isNotEmpty()) effectBackground else background,
        status,
        recentChat,
        timestamp,
        bookId
    )

    companion object {
        // Room Status
        @JvmStatic
        val ROOM_STATUS_NO_MSG = 0
        @JvmStatic
        val ROOM_STATUS_ACTIVATION = 1
        @JvmStatic
        val ROOM_STATUS_HIDDEN = 9
        @JvmStatic
        val ROOM_STATUS_EFFECT_HIDDEN = 99
    }
}
