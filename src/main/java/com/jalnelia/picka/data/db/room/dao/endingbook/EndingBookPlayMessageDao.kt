package com.jalnelia.picka.data.db.room.dao.endingbook

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayMessage
import g.a.b
import g.a.j_2

@Dao
interface EndingBookPlayMessageDao {
    @Insert
    fun insert(playMessages: List<EndingBookPlayMessage>)

    @Query("DELETE FROM ending_book_play_message WHERE book_id = :bookId")
    fun deleteMessage(bookId: Int)

    @Query("DELETE FROM ending_book_play_message")
    fun deleteAllMessages(): b

    @Query("SELECT * FROM ending_book_play_message WHERE book_id = :bookId")
    fun getMessages(bookId: Int): j_2<List<EndingBookPlayMessage>>

    /**
     * Keeps messages of rooms whose room_id is at or below the given one, e.g. roomId 3 returns
     * rooms 1, 2 and 3.
     */
    @Query("SELECT * FROM ending_book_play_message WHERE book_id = :bookId AND room_id <= :roomId")
    fun getMessages(bookId: Int, roomId: Int): j_2<List<EndingBookPlayMessage>>

    @Query("SELECT * FROM ending_book_play_message")
    fun getMessages(): j_2<List<EndingBookPlayMessage>>

    /**
     * Replaces all messages of one book atomically; if the insert throws, the delete is rolled
     * back too.
     */
    @Transaction
    fun upsert(bookId: Int, playMessages: List<EndingBookPlayMessage>) {
        // Clears before inserting so no message from an earlier save survives.
        deleteMessage(bookId)
        insert(playMessages)
    }
}
