/*
 * Gives access to per-book save data through the DAO from PlayDatabase. Reads and
 * deleteAllSaveData return the DAO's Rx types directly. Upsert runs the DAO write for one book id
 * through BackgroundRunner.
 */
package com.jalnelia.picka.data.db.room.repository.endingbook

import android.app.Application
import com.jalnelia.picka.data.db.room.PlayDatabase
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookSaveData
import com.jalnelia.picka.util2.BackgroundRunner
import io.reactivex.Completable
import io.reactivex.Maybe

class EndingBookSaveDataRepository(application: Application) {
    /**
     * The type is inferred from endingBookSaveDataDao() rather than declared, unlike the other
     * repositories.
     */
    private val endingBookSaveDataDao =
        PlayDatabase.getInstance(application).endingBookSaveDataDao()

    fun getSaveData(): Maybe<List<EndingBookSaveData>> = endingBookSaveDataDao.getSaveData()

    fun getSaveData(bookId: Int): Maybe<List<EndingBookSaveData>> =
        endingBookSaveDataDao.getSaveData(bookId)

    fun deleteAllSaveData(): Completable = endingBookSaveDataDao.deleteAllSaveData()
    /**
     * Returns nothing, so completion and failure are not reported back.
     */
    fun upsert(bookId: Int, saveDataList: List<EndingBookSaveData>) {
        BackgroundRunner.execute(action = {
            endingBookSaveDataDao.upsert(bookId, saveDataList)
        })
    }
}
