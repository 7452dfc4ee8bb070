/*
 * Manages play_scenario rows by id: listing, activation, progress counters, hiding and the current
 * stage. Activation takes two calls. activate sets one row to 1, and
 * offActivationAllScenariosExceptOne sets every other row to 0. A single active row results only
 * when both run for the same id.
 */
package com.jalnelia.picka.data.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalnelia.picka.data.db.room.entity.PlayScenario
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface PlayScenarioDao {

    /**
     * activation DESC lists active rows before inactive ones, then newer subscribed_date first.
     */
    @Query("SELECT * FROM play_scenario ORDER BY activation DESC, subscribed_date DESC")
    fun getAll(): Flowable<List<PlayScenario>>

    /**
     * For a single-object Flowable, Room maps the first matching row and emits nothing while no
     * row has activation = 1.
     */
    @Query("SELECT * FROM play_scenario WHERE activation = 1")
    fun getCurrentScenario(): Flowable<PlayScenario>

    @Query("SELECT * FROM play_scenario WHERE id = :scenarioId")
    fun load(scenarioId: Int): Maybe<PlayScenario>

    /**
     * COUNT always returns one row, so an unknown id emits 0 instead of completing empty.
     */
    @Query("SELECT COUNT(id) FROM play_scenario WHERE id = :scenarioId")
    fun checkExistScenario(scenarioId: Int): Maybe<Int>

    @Query("DELETE FROM play_scenario WHERE id = :scenarioId")
    fun delete(scenarioId: Int)

    @Query("DELETE FROM play_scenario")
    fun deleteAll(): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(playScenario: PlayScenario)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(playScenarioList: List<PlayScenario>)

    @Query("UPDATE play_scenario SET activation = 1, timestamp = :timestamp WHERE id = :scenarioId")
    fun activate(scenarioId: Int, timestamp: Long)

    @Query("UPDATE play_scenario SET status = :status WHERE id = :scenarioId")
    fun updateStatus(scenarioId: Int, status: String)

    @Query("UPDATE play_scenario SET total_save_num = :totalSaveNum, open_save_num = :openSaveNum, user_save_num = :userSaveNum WHERE id = :scenarioId")
    fun updateProgress(scenarioId: Int, totalSaveNum: Int, openSaveNum: Int, userSaveNum: Int)

    @Query("UPDATE play_scenario SET hidden = 1 WHERE id = :scenarioId")
    fun setHidden(scenarioId: Int)

    /**
     * Room expands the list into one placeholder per id; an empty list matches no rows.
     */
    @Query("UPDATE play_scenario SET hidden = 1 WHERE id IN(:ids)")
    fun setHiddenScenarios(ids: List<Int>)

    // 현재 진행 단계로 업데이트
    @Query("UPDATE play_scenario SET stage_id = :stage_id WHERE id = :scenarioId")
    fun updateStage(scenarioId: Int, stage_id: String)

    /**
     * Sets activation to 0 on every other row; it does not set the given row to 1.
     */
    @Query("UPDATE play_scenario SET activation = 0 WHERE id <> :scenarioId")
    fun offActivationAllScenariosExceptOne(scenarioId: Int, timestamp: Long)

    @Query("UPDATE play_scenario SET title=:scenarioTitle, image=:scenarioImage WHERE id=:scenarioId")
    fun updateScenarioInfo(scenarioId: Int, scenarioTitle: String, scenarioImage: String)
}
