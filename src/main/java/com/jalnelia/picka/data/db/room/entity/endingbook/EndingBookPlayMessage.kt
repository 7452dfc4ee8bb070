/*
 * Holds one ending-book chat message; Moshi generates its JSON adapter. It can also be turned into
 * a protocol Message for display.
 */
package com.jalnelia.picka.data.db.room.entity.endingbook

import com.jalnelia.picka.data.db.room.entity.PlayFriend
import com.jalnelia.picka.data.protocol.model.Message
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndingBookPlayMessage(
    var id: Int?,
    val ackId: String,
    val scenarioId: Int,
    val stageId: String,
    val type: Int,
    val roomId: Int,
    val who: String,
    val bodyType: Int,
    val body: String,
    val timestamp: Long,
    val bookId: Int
) {
    /**
     * The conversion drops id and bookId, keeps the other fields in order, and passes actor
     * through unchanged, even when it is null.
     */
    fun endingBookPlayMessageToMessageWithActor(actor: PlayFriend?): Message {
        return Message(ackId, scenarioId, stageId, type, roomId, who, bodyType, body, timestamp, actor)
    }
}
