/*
 * Wraps the play message DAO from PlayDatabase. Writes are wrapped in Actions for
 * BackgroundRunner, while reads return the DAO's Single, Maybe or coroutine Flow unchanged.
 */
package com.jalnelia.picka.data.db.room.repository

import android.app.Application
import com.jalnelia.picka.data.db.room.PlayDatabase
import com.jalnelia.picka.data.db.room.dao.PlayMessageDao
import com.jalnelia.picka.data.db.room.entity.PlayMessage
import com.jalnelia.picka.util2.BackgroundRunner
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Action
import kotlinx.coroutines.flow.Flow

class PlayMessageRepository(application: Application) {
    private val messageDao = PlayDatabase.getInstance(application).playMessageDao()

    /**
     * Returns the DAO's Single for this scenario and timestamp, and callers use it to detect a
     * message that already exists.
     */
    fun checkDuplicatedMsg(scenarioId: Int, timestamp: Long): Single<PlayMessage> = messageDao.checkDuplicatedMsg(scenarioId, timestamp)

    fun delete(scenarioId: Int, roomId: Int, timestamp: Long, num: Int) {
        BackgroundRunner.execute(Action {
            messageDao.delete(scenarioId, roomId, timestamp, num)
        })
    }

    /**
     * Called directly, without BackgroundRunner, so it runs wherever the caller invokes it.
     */
    fun deleteAll() = messageDao.deleteAll()
    fun deleteRecentSameMessageBodyType(scenarioId: Int, roomId: Int, bodyType: Int) {
        BackgroundRunner.execute(Action {
            messageDao.deleteRecentSameMessageBodyType(scenarioId, roomId, bodyType)
        })
    }

    fun getMessages(scenarioId: Int): Maybe<List<PlayMessage>> = messageDao.getMessages(scenarioId)

    fun getMessages(scenarioId: Int, roomId: Int): Maybe<List<PlayMessage>> = messageDao.getMessages(scenarioId, roomId)

    fun getRecentMessages(scenarioId: Int, roomId: Int, timestamp: Long): Maybe<List<PlayMessage>> {
        return messageDao.getRecentMessage(scenarioId, roomId, timestamp)
    }

    /**
     * This is the only read that returns a coroutine Flow rather than an Rx type, so callers must
     * collect it from a coroutine.
     */
    fun getSaveMessage(scenarioId: Int, saveKey: String): Flow<List<PlayMessage>> {
        return messageDao.getSaveMessage(scenarioId, saveKey)
    }

    fun insert(playMessage: PlayMessage) {
        BackgroundRunner.execute(Action {
            messageDao.insert(playMessage)
        })
    }

    /**
     * The choice between replacing and inserting for this room and body type is made inside the
     * DAO method.
     */
    fun upsertRecentSameMessageBodyType(scenarioId: Int, roomId: Int, playMessage: PlayMessage) {
        BackgroundRunner.execute(Action {
            messageDao.upsertRecentSameMessageBodyType(scenarioId, roomId, playMessage)
        })
    }
}
