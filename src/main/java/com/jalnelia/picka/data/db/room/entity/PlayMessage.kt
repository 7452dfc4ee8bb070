/*
 * Holds one stored play message and converts it into an EndingBookPlayMessage linked to a given
 * book.
 */
package com.jalnelia.picka.data.db.room.entity

import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayMessage

data class PlayMessage(
    val id: Int = 0,
    val ackId: String,
    val scenarioId: Int,
    val stageId: String,
    val type: Int,
    val roomId: Int,
    val who: String,
    val bodyType: Int,
    val body: String,
    val timestamp: Long
) {
    /**
     * Passes null in place of id and bookId last, and copies every other field across in order.
     */
    fun playMessageToEndingBookMessage(bookId: Int) = EndingBookPlayMessage(
        null, ackId, scenarioId, stageId, type, roomId, who, bodyType, body, timestamp, bookId
    )
}
