/*
 * Gives access to play messages stored per ending book. Reads can be filtered by nothing, by a
 * book id, or by a book id and a room id. Reads and the bulk delete come straight from the DAO.
 * Upsert runs through BackgroundRunner.
 */
package com.jalnelia.picka.data.db.room.repository.endingbook

import android.app.Application
import com.jalnelia.picka.data.db.room.PlayDatabase
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookPlayMessageDao
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayMessage
import com.jalnelia.picka.util2.BackgroundRunner
import io.reactivex.Completable
import io.reactivex.Maybe

class EndingBookPlayMessageRepository(application: Application) {
    private val messageDao: EndingBookPlayMessageDao =
        PlayDatabase.getInstance(application).endingBookPlayMessageDao()

    fun getMessages(): Maybe<List<EndingBookPlayMessage>> = messageDao.getMessages()
    fun getMessages(bookId: Int): Maybe<List<EndingBookPlayMessage>> =
        messageDao.getMessages(bookId)

    /**
     * The return type is not declared, so it is whatever the DAO's two-argument getMessages
     * returns.
     */
    fun getMessages(bookId: Int, roomId: Int) = messageDao.getMessages(bookId, roomId)
    fun deleteAllMessages(): Completable = messageDao.deleteAllMessages()
    /**
     * There is no callback or return value, so a read made right after this call has no shown
     * guarantee of seeing the new rows.
     */
    fun upsert(bookId: Int, playMessages: List<EndingBookPlayMessage>) {
        BackgroundRunner.execute(action = {
            messageDao.upsert(bookId, playMessages)
        })
    }
}
