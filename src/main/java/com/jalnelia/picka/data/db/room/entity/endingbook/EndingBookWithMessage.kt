/*
 * Pairs an optional ending book with its play messages.
 */
package com.jalnelia.picka.data.db.room.entity.endingbook

data class EndingBookWithMessage(
    var endingBook: EndingBook? = null,
    var messages: List<EndingBookPlayMessage> = listOf()
) {
    /**
     * first() throws NoSuchElementException when messages is empty, which is also the default.
     */
    val stageId get() = messages.first().stageId
}
