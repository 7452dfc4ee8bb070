/*
 * Holds one ending-book room row with a Moshi adapter declared for it, and turns that row into a
 * PlayRoom.
 */
package com.jalnelia.picka.data.db.room.entity.endingbook

import com.jalnelia.picka.data.db.room.entity.PlayRoom
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndingBookPlayRoom(
    var id: Int?,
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
    var timestamp: Long,
    val bookId: Int
) {
    /**
     * The id!! throws if id is still null. The arguments are positional, so they must follow
     * PlayRoom's constructor order. Fixed values fill the fields this row lacks: 0, "android" and
     * three empty strings.
     */
    fun endingBookPlayRoomToPlayRoom() = PlayRoom(
        id!!,
        scenarioId,
        roomId,
        type,
        actorList,
        actorNum,
        title,
        titleLock,
        image,
        image1,
        image2,
        image3,
        image4,
        background,
        status,
        recentChat,
        0,
        timestamp,
        "android",
        "",
        "",
        ""
    )
}
