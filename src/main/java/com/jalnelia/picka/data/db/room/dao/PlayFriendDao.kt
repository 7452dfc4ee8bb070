/*
 * Reads and writes play_friends rows, each addressed within a scenario by scenario_id and actor.
 * Queries return RxJava types, while the update and insert methods run blocking. update,
 * updateStatus and the effect updaters each write only their own columns.
 */
package com.jalnelia.picka.data.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalnelia.picka.data.db.room.entity.PlayFriend
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface PlayFriendDao {

    @Query("SELECT * FROM play_friends")
    fun getAll(): Flowable<List<PlayFriend>>

    /**
     * Sorts by gold, highest first, then by `order` ascending. For example, rows (gold 0, order 1)
     * and (gold 5, order 2) come out with gold 5 first. Backticks quote the ORDER keyword.
     */
    @Query("SELECT * FROM play_friends WHERE scenario_id = :scenarioId ORDER BY gold DESC, `order` ASC")
    fun loadFriends(scenarioId: Int): Maybe<List<PlayFriend>>

    /**
     * Rows with negative status are dropped. As a Flowable, it emits again whenever Room sees
     * play_friends change.
     */
    @Query("SELECT * FROM play_friends WHERE scenario_id = :scenarioId AND status >= 0 ORDER BY gold DESC, `order` ASC")
    fun loadActiveFriends(scenarioId: Int): Flowable<List<PlayFriend>>

    @Query("SELECT * FROM play_friends WHERE scenario_id = :scenarioId AND actor = :actor")
    fun getFriend(scenarioId: Int, actor: String): Maybe<List<PlayFriend>>

    @Query("DELETE FROM play_friends WHERE scenario_id = :scenarioId")
    fun deleteScenarioFriends(scenarioId: Int)

    @Query("DELETE FROM play_friends")
    fun deleteAll(): Completable

    /**
     * REPLACE deletes any row clashing on the primary key or a unique index before inserting, so a
     * re-insert overwrites the whole row. upsert uses the same strategy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(playFriend: PlayFriend)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(playFriendList: List<PlayFriend>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(playFriend: PlayFriend)

    /**
     * Leaves status and every effect_* column untouched, so effect values keep whatever they held
     * before this update.
     */
    @Query("UPDATE play_friends SET name = :name, message = :message, image = :image, background1 = :background1, background2 = :background2, type = :type, gold = :gold, `order` = :order, description = :description WHERE scenario_id = :scenarioId AND actor = :actor")
    fun update(scenarioId: Int, actor: String, name: String, message: String, image: String, background1: String, background2: String, type: Int, gold: Int, order: Int, description: String)

    @Query("UPDATE play_friends SET status = :status WHERE scenario_id = :scenarioId AND actor = :actor")
    fun updateStatus(scenarioId: Int, actor: String, status: Int)

    @Query("UPDATE play_friends SET effect_name = :effectName WHERE scenario_id = :scenarioId AND actor = :actor")
    fun updateEffectName(scenarioId: Int, actor: String, effectName: String)

    @Query("UPDATE play_friends SET effect_message = :effectMessage WHERE scenario_id = :scenarioId AND actor = :actor")
    fun updateEffectMessage(scenarioId: Int, actor: String, effectMessage: String)

    @Query("UPDATE play_friends SET effect_image = :effectImage WHERE scenario_id = :scenarioId AND actor = :actor")
    fun updateEffectImage(scenarioId: Int, actor: String, effectImage: String)

    /**
     * Only effect_background1 is written; effect_background2 keeps its value.
     */
    @Query("UPDATE play_friends SET effect_background1 = :effectBackground1 WHERE scenario_id = :scenarioId AND actor = :actor")
    fun updateEffectBackground(scenarioId: Int, actor: String, effectBackground1: String)
}
