/*
 * Gives access to per-book play rooms through the PlayDatabase DAO. Getters and deleteAllRooms
 * hand back the DAO's Maybe and Completable. Upsert sends the DAO write through BackgroundRunner.
 */
package com.jalnelia.picka.data.db.room.repository.endingbook

import android.app.Application
import com.jalnelia.picka.data.db.room.PlayDatabase
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookPlayRoomDao
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayRoom
import com.jalnelia.picka.util2.BackgroundRunner
import io.reactivex.Completable
import io.reactivex.Maybe

class EndingBookPlayRoomRepository(application: Application) {
    private val roomDao: EndingBookPlayRoomDao =
        PlayDatabase.getInstance(application).endingBookPlayRoomDao()

    fun getRooms(): Maybe<List<EndingBookPlayRoom>> = roomDao.getRooms()

    fun getRooms(bookId: Int): Maybe<List<EndingBookPlayRoom>> = roomDao.getRooms(bookId)

    fun deleteAllRooms(): Completable = roomDao.deleteAllRooms()
    /**
     * Fire-and-forget: the caller cannot observe when the write finishes or whether it fails.
     */
    fun upsert(bookId: Int, playRooms: List<EndingBookPlayRoom>) {
        BackgroundRunner.execute(action = {
            roomDao.upsert(bookId, playRooms)
        })
    }
}
