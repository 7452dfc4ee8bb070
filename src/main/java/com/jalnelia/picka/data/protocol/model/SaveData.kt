/*
 * Describes one save slot and converts it to an ending-book database entity. Only the id field is
 * mutable; every other field is fixed at construction.
 */
package com.jalnelia.picka.data.protocol.model

import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookSaveData

data class SaveData(
    var id: Int,
    val title: String,
    val description: String,
    val saveKey: String,
    val index: Int,
    val gold: Int,
    val timestamp: Long,
    val isCurrentPlaying: Boolean,
    val isExperienced: Boolean
) {
    /**
     * Builds the entity from the constructor arguments in order, passing null for the first and
     * last arguments. The id and gold of this save are not carried over.
     */
    fun saveDataToEndingBookSaveData() : EndingBookSaveData {
        return EndingBookSaveData(
            null,
            title,
            description,
            saveKey,
            index,
            timestamp,
            isCurrentPlaying,
            isExperienced,
            null
        )
    }
}
