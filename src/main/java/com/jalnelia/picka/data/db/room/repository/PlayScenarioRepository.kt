/*
 * Wraps PlayScenarioDao: reads return the DAO's Rx types directly, and writes are wrapped in
 * BackgroundRunner.execute blocks. Marking a scenario active uses the pair
 * offActivationAllScenariosExceptOne then activate, both given the same timestamp.
 * getCurrentScenario exposes the result as a Flowable. upsert loads the scenario first, then
 * either inserts and activates it or refreshes its title and image.
 */
package com.jalnelia.picka.data.db.room.repository

import android.annotation.SuppressLint
import android.app.Application

import com.jalnelia.picka.data.db.room.PlayDatabase
import com.jalnelia.picka.data.db.room.dao.PlayScenarioDao
import com.jalnelia.picka.data.db.room.entity.PlayScenario
import com.jalnelia.picka.data.protocol.model.ProgressInfo
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util2.BackgroundRunner

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PlayScenarioRepository(application: Application) {
    private val scenarioDao: PlayScenarioDao

    init {
        val db = PlayDatabase.getInstance(application)
        scenarioDao = db.playScenarioDao()
    }

    /**
     * Emits again each time the current scenario changes.
     */
    fun getCurrentScenario(): Flowable<PlayScenario> {
        return scenarioDao.getCurrentScenario()
    }

    fun load(scenarioId: Int): Maybe<PlayScenario> {
        return scenarioDao.load(scenarioId)
    }

    fun getAll(): Flowable<List<PlayScenario>> {
        return scenarioDao.getAll()
    }

    fun insert(playScenario: PlayScenario) {
        BackgroundRunner.execute { scenarioDao.insert(playScenario) }
    }

    /**
     * Only the title and image are written, matched by scenarioId.
     */
    fun update(playScenario: PlayScenario) {
        BackgroundRunner.execute {
            scenarioDao.updateScenarioInfo(
                playScenario.scenarioId, playScenario.scenarioTitle,
                playScenario.scenarioImage
            )
        }
    }

    fun updateStatus(scenarioId: Int, status: String) {
        BackgroundRunner.execute {
            scenarioDao.updateStatus(
                scenarioId,
                status
            )
        }
    }

    fun updateStage(scenarioId: Int, status: String) {
        BackgroundRunner.execute {
            scenarioDao.updateStage(
                scenarioId,
                status
            )
        }
    }

    /**
     * Both DAO calls share one block and one timestamp. The other scenarios are switched off
     * before this one is switched on, in that order.
     */
    fun activate(scenarioId: Int, timestamp: Long) {
        BackgroundRunner.execute {
            scenarioDao.offActivationAllScenariosExceptOne(scenarioId, timestamp)
            scenarioDao.activate(scenarioId, timestamp)
        }
    }

    /**
     * The Maybe from load either succeeds with the stored scenario or completes empty, never both.
     * doOnComplete handles the empty case and the subscribe consumer handles the found case. The
     * query runs on io and both callbacks run on the main thread. The Disposable is discarded,
     * hence the suppressed CheckResult.
     */
    @SuppressLint("CheckResult")
    fun upsert(playScenario: PlayScenario) {
        load(playScenario.scenarioId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                // insert scenario
                BackgroundRunner.execute {
                    // Insert runs first, then the same deactivate-then-activate sequence as
                    // activate(), using one currentTimeMicros value for both calls.
                    scenarioDao.insert(playScenario)
                    val scenarioId = playScenario.scenarioId
                    val timestamp = AppHelper.currentTimeMicros
                    scenarioDao.offActivationAllScenariosExceptOne(scenarioId, timestamp)
                    scenarioDao.activate(scenarioId, timestamp)
                }
            }
            .subscribe {
                // update scenario
                if (playScenario.scenarioType == 100) {
                    // scenarios of type 100 are activated as well
                    BackgroundRunner.execute {
                        // Unlike the insert path, offActivationAllScenariosExceptOne is not called
                        // here.
                        scenarioDao.activate(playScenario.scenarioId, AppHelper.currentTimeMicros)
                    }
                }
                // Runs for every found scenario whatever its type, in a runner block separate from
                // the activation block above.
                update(playScenario)
            }
    }

    /**
     * Copies the three save counts from ProgressInfo, total, open and user, in a single DAO call.
     */
    fun updateProgress(scenarioId: Int, progressInfo: ProgressInfo) {
        BackgroundRunner.execute {
            scenarioDao.updateProgress(
                scenarioId,
                progressInfo.totalSaveNum,
                progressInfo.openSaveNum,
                progressInfo.userSaveNum
            )
        }
    }

    fun setHidden(scenarioId: Int) {
        BackgroundRunner.execute { scenarioDao.setHidden(scenarioId) }
    }

    /**
     * The whole id list goes to the DAO in one call rather than one setHidden call per id.
     */
    fun setHiddenScenarios(ids: MutableList<Int>) {
        BackgroundRunner.execute { scenarioDao.setHiddenScenarios(ids) }
    }

    fun deleteAll(): Completable {
        return scenarioDao.deleteAll()
    }
}
