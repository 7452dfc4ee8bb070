/*
 * Room row in table play_user holding a keyed user setting with a nullable string or int value.
 */
package com.jalnelia.picka.data.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "play_user")
data class PlayUser(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val key: String,
    val valueString: String?,
    val valueInt: Int?
) {
    companion object {
        @JvmStatic
        val IMAGE_PROFILE = "user_profile"
        @JvmStatic
        val IMAGE_BACKGROUND = "user_background"
    }
}
