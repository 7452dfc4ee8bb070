/*
 * Fronts the ending-book DAO. Inserts, title updates and upserts all run through BackgroundRunner.
 * Clearing returns a Completable. Reads come as LiveData of books with their messages, or as a
 * one-shot Maybe of plain books. Only the callback form of insert signals completion to its
 * caller.
 */
package com.jalnelia.picka.data.db.room.repository.endingbook

import android.app.Application
import androidx.lifecycle.LiveData
import com.jalnelia.picka.data.db.room.PlayDatabase
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookDao
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBook
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookWithMessage
import com.jalnelia.picka.util2.BackgroundRunner
import io.reactivex.Completable
import io.reactivex.Maybe

class EndingBookRepository(application: Application) {
    private val endingBookDao: EndingBookDao =
        PlayDatabase.getInstance(application).endingBookDao()

    fun insert(endingBook: List<EndingBook>) = BackgroundRunner.execute(action = {
        endingBookDao.insert(endingBook)
    })

    /**
     * onSuccess(true) runs inside the same background action, after insert returns. It is never
     * called with false. If insert throws, it is not reached.
     */
    fun insert(endingBook: List<EndingBook>, onSuccess: (Boolean) -> Unit) =
        BackgroundRunner.execute(action = {
            endingBookDao.insert(endingBook)
            onSuccess.invoke(true)
        })

    fun updateTitle(id: Int, title: String) = BackgroundRunner.execute(action = {
        endingBookDao.updateTitle(id, title)
    })

    /**
     * The optional arguments default to isEmpty false and null for the rest. They are forwarded to
     * the DAO positionally in this order, so the order must match the DAO's parameters.
     */
    fun upsert(
        id: Int,
        title: String,
        isEmpty: Boolean = false,
        scenarioId: Int? = null,
        scenarioTitle: String? = null,
        image: String? = null,
        roleName: String? = null
    ) = BackgroundRunner.execute(action = {
        endingBookDao.upsert(
            id,
            title,
            isEmpty,
            scenarioId,
            scenarioTitle,
            image,
            roleName
        )
    })

    fun clearEndingBook(): Completable = endingBookDao.clearEndingBook()

    /**
     * Unlike getAllList, this is an observable LiveData of EndingBookWithMessage rather than a
     * single Maybe of EndingBook.
     */
    fun getAllListLiveData(): LiveData<List<EndingBookWithMessage>> = endingBookDao.getAll()

    fun getAllList(): Maybe<List<EndingBook>> = endingBookDao.getAllList()
}
