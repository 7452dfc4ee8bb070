/*
 * Stores the play friends saved with each ending book. upsert replaces a book's whole friend set
 * at once by clearing that book's rows before inserting the new list.
 */
package com.jalnelia.picka.data.db.room.dao.endingbook

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayFriend
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface EndingBookPlayFriendDao {
    @Insert
    fun insert(playFriendList: List<EndingBookPlayFriend>)

    @Query("DELETE FROM ending_book_play_friend WHERE book_id = :bookId")
    fun deleteFriends(bookId: Int)

    @Query("DELETE FROM ending_book_play_friend")
    fun deleteAllFriends(): Completable

    @Query("SELECT * FROM ending_book_play_friend WHERE book_id = :bookId")
    fun getFriends(bookId: Int): Maybe<List<EndingBookPlayFriend>>

    @Query("SELECT * FROM ending_book_play_friend")
    fun getFriends(): Maybe<List<EndingBookPlayFriend>>

    @Transaction
    fun upsert(bookId: Int, playFriendList: List<EndingBookPlayFriend>) {
        // Deleting first means the book's old rows cannot clash with the plain insert, which
        // aborts on a key conflict and rolls back both steps. An empty list leaves the book with
        // no friends.
        deleteFriends(bookId)
        insert(playFriendList)
    }
}
