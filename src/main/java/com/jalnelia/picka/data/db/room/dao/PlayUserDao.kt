/*
 * Keeps user settings as key/value rows in play_user, one row per unique key, with text in
 * value_string and numbers in value_int. Each update method targets one fixed key and changes
 * nothing until insert has stored a row for that key.
 */
package com.jalnelia.picka.data.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalnelia.picka.data.db.room.entity.PlayUser
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface PlayUserDao {

    @Query("SELECT * FROM play_user")
    fun getUser(): Flowable<List<PlayUser>>

    @Query("SELECT * FROM play_user")
    fun getUserOnce(): Maybe<List<PlayUser>>

    /**
     * REPLACE, together with the unique index on `key`, overwrites the existing row for that key
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(playUser: PlayUser)

    @Query("UPDATE play_user SET value_string = :userName WHERE `key` = 'user_name'")
    fun updateUserName(userName: String)

    @Query("UPDATE play_user SET value_string = :imagePath WHERE `key` = 'image_profile'")
    fun updateImageProfile(imagePath: String)

    @Query("UPDATE play_user SET value_string = :imagePath WHERE `key` = 'image_background'")
    fun updateImageBackground(imagePath: String)

    @Query("UPDATE play_user SET value_int = :gold WHERE `key` = 'gold'")
    fun updateGold(gold: Int)

    @Query("UPDATE play_user SET value_int = :battery WHERE `key` = 'battery'")
    fun updateBattery(battery: Int)

    @Query("DELETE FROM play_user")
    fun deleteAll(): Completable
}
