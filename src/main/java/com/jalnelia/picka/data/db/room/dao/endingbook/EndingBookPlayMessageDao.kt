/*
 * Stores the chat messages saved with each ending book. upsert swaps a book's full set in one
 * transaction, and reads can be limited to rooms up to a given room_id.
 */
package com.jalnelia.picka.data.db.room.dao.endingbook

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayMessage
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface EndingBookPlayMessageDao {
    @Insert
    fun insert(playMessages: List<EndingBookPlayMessage>)

    @Query("DELETE FROM ending_book_play_message WHERE book_id = :bookId")
    fun deleteMessage(bookId: Int)

    @Query("DELETE FROM ending_book_play_message")
    fun deleteAllMessages(): Completable

    @Query("SELECT * FROM ending_book_play_message WHERE book_id = :bookId")
    fun getMessages(bookId: Int): Maybe<List<EndingBookPlayMessage>>

    /**
     * Returns the book's messages whose room_id is at most roomId. For example, roomId 3 yields
     * messages from rooms 1, 2 and 3 but not from room 4.
     */
    @Query("SELECT * FROM ending_book_play_message WHERE book_id = :bookId AND room_id <= :roomId")
    fun getMessages(bookId: Int, roomId: Int): Maybe<List<EndingBookPlayMessage>>

    @Query("SELECT * FROM ending_book_play_message")
    fun getMessages(): Maybe<List<EndingBookPlayMessage>>

    @Transaction
    fun upsert(bookId: Int, playMessages: List<EndingBookPlayMessage>) {
        // The delete and insert run in one transaction, so readers never see a book with both old
        // and new messages.
        deleteMessage(bookId)
        insert(playMessages)
    }
}
