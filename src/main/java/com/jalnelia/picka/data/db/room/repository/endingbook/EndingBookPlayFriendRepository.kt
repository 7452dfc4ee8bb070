/*
 * Gives access to each ending book's play-friend rows through the DAO from PlayDatabase. Reads and
 * the bulk delete return the DAO's Rx types unchanged, and the caller decides when to subscribe.
 * Writes for one book id are passed to BackgroundRunner.
 */
package com.jalnelia.picka.data.db.room.repository.endingbook

import android.app.Application
import com.jalnelia.picka.data.db.room.PlayDatabase
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookPlayFriendDao
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayFriend
import com.jalnelia.picka.util2.BackgroundRunner
import io.reactivex.Completable
import io.reactivex.Maybe

class EndingBookPlayFriendRepository(application: Application) {
    private val friendDao: EndingBookPlayFriendDao =
        PlayDatabase.getInstance(application).endingBookPlayFriendDao()

    fun getFriends(): Maybe<List<EndingBookPlayFriend>> = friendDao.getFriends()
    fun getFriends(bookId: Int): Maybe<List<EndingBookPlayFriend>> =
        friendDao.getFriends(bookId)

    fun deleteAllFriends(): Completable = friendDao.deleteAllFriends()
    /**
     * Returns Unit and gives the caller no completion or error signal. The whole list goes to the
     * DAO together with bookId as one call.
     */
    fun upsert(bookId: Int, playFriend: List<EndingBookPlayFriend>) {
        BackgroundRunner.execute(action = {
            friendDao.upsert(bookId, playFriend)
        })
    }
}
