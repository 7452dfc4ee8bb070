/*
 * Stores the save data rows for each ending book. upsert replaces a book's whole set by deleting
 * and then inserting inside one transaction.
 */
package com.jalnelia.picka.data.db.room.dao.endingbook

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookSaveData
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface EndingBookSaveDataDao {
    @Insert
    fun insert(saveDataList: List<EndingBookSaveData>)

    @Query("DELETE FROM ending_book_save_data WHERE book_id = :bookId")
    fun deleteSaveData(bookId: Int)

    @Query("DELETE FROM ending_book_save_data")
    fun deleteAllSaveData(): Completable

    @Query("SELECT * FROM ending_book_save_data WHERE book_id = :bookId")
    fun getSaveData(bookId: Int): Maybe<List<EndingBookSaveData>>

    @Query("SELECT * FROM ending_book_save_data")
    fun getSaveData(): Maybe<List<EndingBookSaveData>>

    @Transaction
    fun upsert(bookId: Int, saveDataList: List<EndingBookSaveData>) {
        // An empty saveDataList still deletes, which leaves the book with no save data rows.
        deleteSaveData(bookId)
        insert(saveDataList)
    }
}
