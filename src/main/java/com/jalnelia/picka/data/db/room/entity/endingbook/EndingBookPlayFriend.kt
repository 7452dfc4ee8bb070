/*
 * Holds one friend entry linked to an ending book by bookId, parsed by Moshi, and converts it into
 * a PlayFriend.
 */
package com.jalnelia.picka.data.db.room.entity.endingbook

import com.jalnelia.picka.data.db.room.entity.PlayFriend
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndingBookPlayFriend(
    var id: Int?,
    val scenarioId: Int,
    val actor: String,
    var name: String,
    var message: String,
    var image: String,
    var background: String,
    var type: Int,
    var status: Int,
    var order: Int,
    var description: String,
    val bookId: Int
) {
    /**
     * Requires id to be set, because id!! throws when it is null; the literals fill PlayFriend
     * parameters this class has no value for, and bookId is not passed on.
     */
    fun endingBookFriendToFriend(): PlayFriend {
        return PlayFriend(
            id!!,
            scenarioId,
            actor,
            name,
            message,
            image,
            background,
            "",
            type,
            status,
            0,
            order,
            description,
            "android",
            "",
            "",
            "",
            "",
            ""
        )
    }
}
