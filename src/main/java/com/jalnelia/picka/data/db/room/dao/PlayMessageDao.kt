/*
 * Stores chat messages in play_messages by scenario, room and timestamp, and streams the current
 * stage's messages through a Flow. Two transactional default methods combine the blocking
 * newest-of-a-body-type lookup with deleteById and insert, so that message is replaced in one
 * step.
 */
package com.jalnelia.picka.data.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.jalnelia.picka.data.db.room.entity.PlayMessage
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow

@Dao
interface PlayMessageDao {

    @Query("SELECT * FROM play_messages where scenario_id = :scenarioId")
    fun getMessages(scenarioId: Int): Maybe<List<PlayMessage>>

    @Query("SELECT * FROM play_messages where scenario_id = :scenarioId AND room_id = :roomId")
    fun getMessages(scenarioId: Int, roomId: Int): Maybe<List<PlayMessage>>

    @Query("SELECT * FROM play_messages where scenario_id = :scenarioId AND room_id = :roomId AND timestamp > :timestamp ORDER BY timestamp ASC")
    fun getRecentMessage(scenarioId: Int, roomId: Int, timestamp: Long): Maybe<List<PlayMessage>>

    /**
     * Sorting descending with LIMIT 1 yields either an empty list or just the newest matching row.
     * It is blocking, for use inside the transactions below.
     */
    @Query("SELECT * FROM play_messages where scenario_id = :scenarioId AND room_id = :roomId AND body_type = :bodyType ORDER BY timestamp DESC LIMIT 1")
    fun getRecentSameBodyMessage(scenarioId: Int, roomId: Int, bodyType: Int): List<PlayMessage>

    /**
     * Running the lookup and the delete in one transaction keeps any other write from landing
     * between them. An empty result deletes nothing.
     */
    @Transaction
    fun deleteRecentSameMessageBodyType(scenarioId: Int, roomId: Int, bodyType: Int) {
        getRecentSameBodyMessage(scenarioId, roomId, bodyType).also { list ->
            if (list.isNotEmpty()) {
                deleteById(list[0].id)
            }
        }
    }

    /**
     * Suppose the room holds a bodyType 3 message at timestamp 100. That row is removed, then
     * newMessage is inserted; with no match, only the insert happens. Inserting last keeps the
     * lookup from finding newMessage itself.
     */
    @Transaction
    fun upsertRecentSameMessageBodyType(scenarioId: Int, roomId: Int, newMessage: PlayMessage) {
        getRecentSameBodyMessage(scenarioId, roomId, newMessage.bodyType).also { list ->
            if (list.isNotEmpty()) {
                deleteById(list[0].id)
            }
        }
        insert(newMessage)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(playMessage: PlayMessage)

    @Query("DELETE FROM play_messages WHERE id = :id")
    fun deleteById(id: Int)

    /**
     * Only rows strictly after the timestamp are removed; a message at exactly that timestamp
     * stays. delete below uses >= instead.
     */
    @Query("DELETE FROM play_messages WHERE scenario_id = :scenarioId AND timestamp > :timestamp")
    fun deleteScenarioMessage(scenarioId: Int, timestamp: Long)

    @Query("DELETE FROM play_messages WHERE scenario_id = :scenarioId")
    fun deleteScenarioMessage(scenarioId: Int)

    @Query("DELETE FROM play_messages WHERE stage_id = :stageId")
    fun deleteStageMessage(stageId: String)

    /**
     * A Single fails with EmptyResultSetException when nothing matches. Messages count as
     * duplicates here by scenario and timestamp only, not by room.
     */
    @Query("SELECT * FROM play_messages where scenario_id = :scenarioId AND timestamp = :timestamp")
    fun checkDuplicatedMsg(scenarioId: Int, timestamp: Long): Single<PlayMessage>

    // 현재 저장키(stage_id)를 기준으로 timestamp로 정렬하여 노출
    @Query("SELECT * FROM play_messages WHERE scenario_id = :scenarioId AND stage_id = " +
            "(SELECT stage_id FROM play_scenario WHERE scenario_id = :scenarioId) " +
            "order by timestamp ASC, CASE WHEN ack_id = '' THEN id END ASC, CASE WHEN ack_id <> '' THEN ack_id END ASC")
    /**
     * Rows are limited to the stage_id the subquery reads from play_scenario. On equal timestamps,
     * SQLite sorts NULL first, so rows with a non-empty ack_id come before rows with an empty one.
     * The former are ordered by ack_id text and the latter by id. Room re-runs the Flow when
     * play_messages or play_scenario changes, so updateStage switches the emitted list.
     */
    fun getSaveMessage(scenarioId: Int, saveKey: String): Flow<List<PlayMessage>>

    @Query("DELETE FROM play_messages WHERE scenario_id = :scenarioId AND room_id = :roomId AND timestamp >= :timestamp AND who = :num")
    fun delete(scenarioId: Int, roomId: Int, timestamp: Long, num: Int)

    @Query("DELETE FROM play_messages")
    fun deleteAll(): Completable
}
