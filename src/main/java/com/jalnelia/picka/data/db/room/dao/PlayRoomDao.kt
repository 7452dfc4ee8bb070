/*
 * Reads and writes play_rooms rows, addressed by scenario_id and room_id. List queries sort by
 * timestamp descending, so the most recently stamped room comes first. updateActorListWith,
 * updateRoom, updateRoomWithBadge and updateStatus all set timestamp and therefore move a room in
 * that order. update, clearBadge and updateEffectBackground leave its position alone.
 */
package com.jalnelia.picka.data.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalnelia.picka.data.db.room.entity.PlayRoom
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface PlayRoomDao {

    /**
     * getAll emits again on every table change; getAllList reads once.
     */
    @Query("SELECT * FROM play_rooms")
    fun getAll(): Flowable<List<PlayRoom>>

    @Query("SELECT * FROM play_rooms")
    fun getAllList(): Maybe<List<PlayRoom>>

    /**
     * loadRooms and loadRoomsOnce run the same query and return the same Maybe.
     */
    @Query("SELECT * FROM play_rooms WHERE scenario_id = :scenarioId ORDER BY timestamp DESC")
    fun loadRooms(scenarioId: Int): Maybe<List<PlayRoom>>

    @Query("SELECT * FROM play_rooms WHERE scenario_id = :scenarioId ORDER BY timestamp DESC")
    fun loadRoomsOnce(scenarioId: Int): Maybe<List<PlayRoom>>

    /**
     * A negative status, written by updateStatus, hides a room from this stream.
     */
    @Query("SELECT * FROM play_rooms WHERE scenario_id = :scenarioId AND status >= 0 ORDER BY timestamp DESC")
    fun loadActiveRooms(scenarioId: Int): Flowable<List<PlayRoom>>

    @Query("SELECT * FROM play_rooms WHERE scenario_id = :scenarioId AND room_id = :roomId")
    fun getRoom(scenarioId: Int, roomId: Int): Maybe<List<PlayRoom>>

    @Query("DELETE FROM play_rooms WHERE scenario_id = :scenarioId")
    fun deleteScenarioRooms(scenarioId: Int)

    @Query("DELETE FROM play_rooms")
    fun deleteAll(): Completable

    /**
     * REPLACE removes a conflicting row first, so re-inserting a room overwrites every column with
     * the object's values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(playRoom: PlayRoom)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(playRoomList: List<PlayRoom>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(playRoom: PlayRoom)

    /**
     * Rewrites the member list, member count, title, the four image slots and the timestamp
     * together. image, background and title_lock keep their values.
     */
    @Query("UPDATE play_rooms SET actor_list=:actorList, actor_num=:actorNum, title=:title, image1=:image1, image2=:image2, image3=:image3, image4=:image4," +
            "timestamp=:timestamp WHERE scenario_id = :scenarioId AND room_id = :roomId")
    fun updateActorListWith(scenarioId: Int, roomId: Int, actorList: String, actorNum: Int, title: String,
                            image1: String, image2: String, image3: String, image4: String, timestamp: Long)

    @Query("UPDATE play_rooms SET title=:title, title_lock=:titleLock, image=:image, background=:background, image1=:image1, image2=:image2, image3=:image3, image4=:image4" +
            " WHERE scenario_id = :scenarioId AND room_id = :roomId")
    /**
     * Does not touch timestamp, recent_chat, badge or status.
     */
    fun update(scenarioId: Int, roomId: Int, title: String, titleLock: Boolean, image: String, background: String, image1: String, image2: String, image3: String, image4: String)

    @Query("UPDATE play_rooms SET recent_chat=:body, timestamp=:timestamp WHERE scenario_id = :scenarioId AND room_id = :roomId")
    fun updateRoom(scenarioId: Int, roomId: Int, body: String, timestamp: Long)

    /**
     * badge=badge+1 is computed inside SQLite, so no read is needed first: badge 4 becomes 5, and
     * two quick calls add 2. clearBadge resets it to 0.
     */
    @Query("UPDATE play_rooms SET recent_chat=:body, timestamp=:timestamp, badge=badge+1 WHERE scenario_id = :scenarioId AND room_id = :roomId")
    fun updateRoomWithBadge(scenarioId: Int, roomId: Int, body: String, timestamp: Long)

    @Query("UPDATE play_rooms SET status=:status, timestamp=:timestamp WHERE scenario_id = :scenarioId AND room_id = :roomId")
    fun updateStatus(scenarioId: Int, roomId: Int, status: Int, timestamp: Long)

    @Query("UPDATE play_rooms SET badge=0 WHERE scenario_id = :scenarioId AND room_id = :roomId")
    fun clearBadge(scenarioId: Int, roomId: Int)

    /**
     * Only effect_background is written; effect_image and effect_title keep their values.
     */
    @Query("UPDATE play_rooms SET effect_background=:effectBackground WHERE scenario_id = :scenarioId AND room_id = :roomId")
    fun updateEffectBackground(scenarioId: Int, roomId: Int, effectBackground: String)
}
