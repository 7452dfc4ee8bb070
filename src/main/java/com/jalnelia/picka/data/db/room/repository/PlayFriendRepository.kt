/*
 * Wraps the play friend DAO taken from the shared PlayDatabase instance. Most writes are wrapped
 * in an Action and passed to BackgroundRunner.execute, so they return Unit with no result. Reads
 * hand back the DAO's Flowable or Maybe unchanged. upsert queries for an existing row and then
 * routes to insert or update.
 */
package com.jalnelia.picka.data.db.room.repository

import android.annotation.SuppressLint
import android.app.Application
import com.jalnelia.picka.data.db.room.PlayDatabase
import com.jalnelia.picka.data.db.room.dao.PlayFriendDao
import com.jalnelia.picka.data.db.room.entity.PlayFriend
import com.jalnelia.picka.util2.BackgroundRunner
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class PlayFriendRepository(application: Application) {
    private val friendDao = PlayDatabase.getInstance(application).playFriendDao()

    /**
     * Unlike the other writes, this calls the DAO directly and returns whatever the DAO returns.
     */
    fun deleteAll() = friendDao.deleteAll()

    fun deleteScenarioFriends(scenarioId: Int) {
        BackgroundRunner.execute(Action {
            friendDao.deleteScenarioFriends(scenarioId)
        })
    }

    fun getActiveFriends(scenarioId: Int): Flowable<List<PlayFriend>> = friendDao.loadActiveFriends(scenarioId)

    /**
     * getFriends and loadFriends both delegate to the same DAO query.
     */
    fun getFriends(scenarioId: Int): Maybe<List<PlayFriend>> = friendDao.loadFriends(scenarioId)

    fun insert(playFriend: PlayFriend) {
        BackgroundRunner.execute(Action {
            friendDao.insert(playFriend)
        })
    }

    fun insert(playFriend: List<PlayFriend>) {
        BackgroundRunner.execute(Action {
            friendDao.insert(playFriend)
        })
    }

    fun loadFriends(scenarioId: Int): Maybe<List<PlayFriend>> = friendDao.loadFriends(scenarioId)

    /**
     * Passes scenarioId, actor and nine other columns one by one; effect values and status are not
     * among them and change only through the updateEffect and updateStatus methods.
     */
    fun update(playFriend: PlayFriend) {
        BackgroundRunner.execute(Action {
            friendDao.update(playFriend.scenarioId,
                playFriend.actor,
                playFriend.name,
                playFriend.message,
                playFriend.image,
                playFriend.background1,
                playFriend.background2,
                playFriend.type,
                playFriend.gold,
                playFriend.order,
                playFriend.description)
        })
    }

    fun updateEffectBackground(scenarioId: Int, actor: String, effectBackground: String) {
        BackgroundRunner.execute(Action {
            friendDao.updateEffectBackground(scenarioId, actor, effectBackground)
        })
    }

    fun updateEffectImage(scenarioId: Int, actor: String, effectImage: String) {
        BackgroundRunner.execute(Action {
            friendDao.updateEffectImage(scenarioId, actor, effectImage)
        })
    }

    fun updateEffectMessage(scenarioId: Int, actor: String, effectMessage: String) {
        BackgroundRunner.execute(Action {
            friendDao.updateEffectMessage(scenarioId, actor, effectMessage)
        })
    }

    fun updateEffectName(scenarioId: Int, actor: String, effectName: String) {
        BackgroundRunner.execute(Action {
            friendDao.updateEffectName(scenarioId, actor, effectName)
        })
    }

    fun updateStatus(scenarioId: Int, actor: String, status: Int) {
        BackgroundRunner.execute(Action {
            friendDao.updateStatus(scenarioId, actor, status)
        })
    }

    /**
     * The query runs on the io scheduler and its result is handled on the main thread. insert or
     * update then hands the write to BackgroundRunner. The returned subscription is discarded, so
     * it cannot be cancelled.
     */
    @SuppressLint("CheckResult")
    fun upsert(playFriend: PlayFriend) {
        friendDao.getFriend(playFriend.scenarioId, playFriend.actor)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                // An empty list means no friend row exists for this scenarioId and actor, so the
                // friend is inserted.
                if (it.isEmpty()) {
                    insert(playFriend)
                } else {
                    update(playFriend)
                }
            }
    }
}
