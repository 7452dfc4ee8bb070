/*
 * Stores the play rooms saved with each ending book. upsert swaps a book's full set by deleting
 * and then inserting in one transaction.
 */
package com.jalnelia.picka.data.db.room.dao.endingbook

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayRoom
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface EndingBookPlayRoomDao {
    @Insert
    fun insert(playRoomList: List<EndingBookPlayRoom>)

    @Query("DELETE FROM ending_book_play_room WHERE book_id = :bookId")
    fun deleteRooms(bookId: Int)

    @Query("DELETE FROM ending_book_play_room")
    fun deleteAllRooms(): Completable

    @Query("SELECT * FROM ending_book_play_room WHERE book_id = :bookId")
    fun getRooms(bookId: Int): Maybe<List<EndingBookPlayRoom>>

    @Query("SELECT * FROM ending_book_play_room")
    fun getRooms(): Maybe<List<EndingBookPlayRoom>>

    @Transaction
    fun upsert(bookId: Int, playRoomList: List<EndingBookPlayRoom>) {
        // Clearing first keeps the plain insert from hitting the book's old rows. If the insert
        // aborts, the delete rolls back too.
        deleteRooms(bookId)
        insert(playRoomList)
    }
}
