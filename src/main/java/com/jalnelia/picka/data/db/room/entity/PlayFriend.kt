/*
 * Holds one friend parsed from JSON through a Moshi-generated adapter. Each effect field, when
 * non-empty, takes the place of the matching base field, both in the getActor accessors and when
 * the friend is converted to an EndingBookPlayFriend for storage.
 */
package com.jalnelia.picka.data.db.room.entity

import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayFriend
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayFriend(
    val id: Int = 0,
    val scenarioId: Int,
    val actor: String,
    var name: String,
    var message: String,
    var image: String,
    var background1: String,
    var background2: String,
    var type: Int,
    var status: Int,
    var gold: Int,
    var order: Int,
    var description: String,
    var os: String,
    var effectName: String,
    var effectMessage: String,
    var effectImage: String,
    var effectBackground1: String,
    var effectBackground2: String
) {
    /**
     * Builds the ending-book row for bookId using the same effect-over-base rule. For example,
     * effectName "" with name "X" gives "X". Only background1 or effectBackground1 is carried
     * over, while background2, gold and os are dropped. id is passed as null.
     */
    fun friendToEndingBookFriend(bookId: Int): EndingBookPlayFriend {
        return EndingBookPlayFriend(
            id = null,
            scenarioId = scenarioId,
            actor = actor,
            name = if (effectName.isNotEmpty()) effectName else name,
            message = if (effectMessage.isNotEmpty()) effectMessage else message,
            image = if (effectImage.isNotEmpty()) effectImage else image,
            background = if (effectBackground1.isNotEmpty()) effectBackground1 else background1,
            type = type,
            status = status,
            order = order,
            description = description,
            bookId = bookId
        )
    }

    companion object {
        @JvmStatic
        val FRIEND_TYPE_FRIEND = 1
        @JvmStatic
        val FRIEND_TYPE_HIDDEN = 2
        @JvmStatic
        val FRIEND_TYPE_DISABLE = 3
        @JvmStatic
        val FRIEND_STATUS_ACTIVATION = 1

        @JvmStatic
        val FRIEND_STATUS_HIDDEN = 9
        @JvmStatic
        val FRIEND_STATUS_NO_MSG = 0
    }

    fun getActorName(): String {
        return if (effectName != "") effectName else name
    }

    fun getActorMessage(): String {
        return if (effectMessage != "") effectMessage else message
    }

    fun getActorImage(): String {
        return if (effectImage != "") effectImage else image
    }

    fun getActorBackground1(): String {
        return if (effectBackground1 != "") effectBackground1 else background1
    }

    fun getActorBackground2(): String {
        return if (effectBackground2 != "") effectBackground2 else background2
    }
}
