/*
 * Carries one ending-book record for JSON exchange, using the database entity classes as the
 * element types of its four lists.
 */
package com.jalnelia.picka.data.protocol.model

import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayFriend
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayMessage
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayRoom
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookSaveData
import com.squareup.moshi.JsonClass

/**
 * Makes Moshi use EndingBookDataJsonAdapter, which it finds by class name and which rejects null
 * or absent values for every property.
 */
@JsonClass(generateAdapter = true)
data class EndingBookData(
    val id: Int,
    val title: String,
    val scenarioId: Int,
    val scenarioTitle: String,
    val image: String,
    val roleName: String,
    val messageList: List<EndingBookPlayMessage>,
    val friendList: List<EndingBookPlayFriend>,
    val roomList: List<EndingBookPlayRoom>,
    val saveDataList: List<EndingBookSaveData>
)
