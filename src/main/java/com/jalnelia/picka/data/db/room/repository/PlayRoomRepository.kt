/*
 * Wraps PlayRoomDao for rooms keyed by scenarioId and roomId. Read methods return the DAO's Rx
 * types unchanged for callers to subscribe to. Most writes are wrapped in a
 * BackgroundRunner.execute block and return nothing. upsert links the two sides: it queries
 * getRoom on the io scheduler, gets the answer on the main thread, and then picks insert or
 * update, each of which again goes through BackgroundRunner. deleteAll is the one write handed
 * back as a Completable.
 */
package com.jalnelia.picka.data.db.room.repository

import android.annotation.SuppressLint
import android.app.Application

import com.jalnelia.picka.data.db.room.PlayDatabase
import com.jalnelia.picka.data.db.room.dao.PlayRoomDao
import com.jalnelia.picka.data.db.room.entity.PlayRoom
import com.jalnelia.picka.util2.BackgroundRunner

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PlayRoomRepository(application: Application) {
    private val roomDao: PlayRoomDao

    init {
        val db = PlayDatabase.getInstance(application)
        roomDao = db.playRoomDao()
    }

    fun loadRooms(scenarioId: Int): Maybe<List<PlayRoom>> {
        return roomDao.loadRooms(scenarioId)
    }

    fun getAllList(): Maybe<List<PlayRoom>> {
        return roomDao.getAllList()
    }

    /**
     * Returns a Flowable rather than a Maybe like loadRooms, so a subscriber may receive more than
     * one list.
     */
    fun getActiveRooms(scenarioId: Int): Flowable<List<PlayRoom>> {
        return roomDao.loadActiveRooms(scenarioId)
    }

    fun insert(playRoom: PlayRoom) {
        BackgroundRunner.execute { roomDao.insert(playRoom) }
    }

    fun insert(playRooms: MutableList<PlayRoom>) {
        BackgroundRunner.execute { roomDao.insert(playRooms) }
    }

    /**
     * Passes the two keys and only the title, titleLock and image fields to the DAO. Status,
     * badge, effect background and actor data are written by their own methods below.
     */
    fun update(playRoom: PlayRoom) {
        BackgroundRunner.execute {
            roomDao.update(
                playRoom.scenarioId, playRoom.roomId,
                playRoom.title,
                playRoom.titleLock,
                playRoom.image,
                playRoom.background,
                playRoom.image1,
                playRoom.image2,
                playRoom.image3,
                playRoom.image4
            )
        }
    }

    /**
     * Chooses the path by the size of the list from getRoom. An empty list, as for a room not yet
     * stored, leads to insert; any other size leads to update. The query runs on Schedulers.io and
     * the list is delivered on the main thread. The returned Disposable is not kept, which is why
     * CheckResult is suppressed.
     */
    @SuppressLint("CheckResult")
    fun upsert(playRoom: PlayRoom) {
        roomDao.getRoom(playRoom.scenarioId, playRoom.roomId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { rooms: List<PlayRoom> ->
                if (rooms.size == 0) {
                    insert(playRoom)
                } else {
                    update(playRoom)
                }
            }
    }

    fun updateRoom(scenarioId: Int, roomId: Int, body: String, timestamp: Long) {
        BackgroundRunner.execute {
            roomDao.updateRoom(
                scenarioId,
                roomId,
                body,
                timestamp
            )
        }
    }

    /**
     * Takes the same arguments as updateRoom but calls the DAO's badge variant. clearBadge below
     * is the counterpart keyed the same way.
     */
    fun updateRoomWithBadge(scenarioId: Int, roomId: Int, body: String, timestamp: Long) {
        BackgroundRunner.execute {
            roomDao.updateRoomWithBadge(
                scenarioId,
                roomId,
                body,
                timestamp
            )
        }
    }

    /**
     * The actor list, actorNum, title and four image fields go to the DAO in one call inside a
     * single runner block.
     */
    fun updateActorListWith(
        scenarioId: Int, roomId: Int, actorList: String, actorNum: Int, title: String, image1: String,
        image2: String, image3: String, image4: String, timestamp: Long
    ) {
        BackgroundRunner.execute {
            roomDao.updateActorListWith(
                scenarioId, roomId, actorList, actorNum, title, image1, image2, image3, image4,
                timestamp
            )
        }
    }

    fun updateStatus(scenarioId: Int, roomId: Int, status: Int, timestamp: Long) {
        BackgroundRunner.execute {
            roomDao.updateStatus(
                scenarioId,
                roomId,
                status,
                timestamp
            )
        }
    }

    fun updateEffectBackground(scenarioId: Int, roomId: Int, effectBackground: String) {
        BackgroundRunner.execute {
            roomDao.updateEffectBackground(
                scenarioId,
                roomId,
                effectBackground
            )
        }
    }

    fun clearBadge(scenarioId: Int, roomId: Int) {
        BackgroundRunner.execute { roomDao.clearBadge(scenarioId, roomId) }
    }

    fun deleteScenarioRooms(scenarioId: Int) {
        BackgroundRunner.execute { roomDao.deleteScenarioRooms(scenarioId) }
    }

    /**
     * Unlike the other writes, this is not wrapped in BackgroundRunner. The Completable is
     * returned for the caller to subscribe to and schedule.
     */
    fun deleteAll(): Completable {
        return roomDao.deleteAll()
    }
}
