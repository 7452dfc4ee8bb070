/*
 * Reads and writes ending book rows. getAll feeds an observable list of EndingBookWithMessage.
 * upsert probes with getById to choose between insert and updateData. clearEndingBook resets every
 * book to a blank state instead of deleting rows.
 */
package com.jalnelia.picka.data.db.room.dao.endingbook

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBook
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookWithMessage
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface EndingBookDao {
    /**
     * REPLACE removes a row whose key clashes and writes the new one in its place, so inserting
     * the same book again does not abort.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(endingBook: EndingBook)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(endingBookList: List<EndingBook>)

    /**
     * Room re-runs this query and emits a fresh list on the LiveData when the observed tables
     * change.
     */
    @Transaction
    @Query("SELECT * FROM ending_book")
    fun getAll(): LiveData<List<EndingBookWithMessage>>

    @Query("SELECT * FROM ending_book WHERE id = :bookId")
    fun getById(bookId: Int): List<EndingBook>

    @Query("SELECT * FROM ending_book")
    fun getAllList(): Maybe<List<EndingBook>>

    @Query("UPDATE ending_book SET title = :title, is_empty = :isEmpty, scenario_id = :scenarioId, scenario_title = :scenarioTitle, image = :image, role_name = :roleName WHERE id = :id")
    fun updateData(
        id: Int,
        title: String,
        isEmpty: Boolean,
        scenarioId: Int?,
        scenarioTitle: String?,
        image: String?,
        roleName: String?,
    )

    @Query("UPDATE ending_book SET title = :title WHERE id = :id")
    fun updateTitle(id: Int, title: String)

    /**
     * With no WHERE clause this touches every row. Called with its defaults, it empties each
     * book's title, sets is_empty true and nulls the scenario, image and role fields. Nothing runs
     * until the returned Completable is subscribed.
     */
    @Query("UPDATE ending_book SET title = :title, is_empty = :isEmpty, scenario_id = :scenarioId, scenario_title = :scenarioTitle, image = :image, role_name = :roleName")
    fun clearEndingBook(
        title: String = "",
        isEmpty: Boolean = true,
        scenarioId: Int? = null,
        scenarioTitle: String? = null,
        image: String? = null,
        roleName: String? = null,
    ): Completable

    @Transaction
    fun upsert(
        id: Int,
        title: String,
        isEmpty: Boolean,
        scenarioId: Int?,
        scenarioTitle: String?,
        image: String?,
        roleName: String?,
    ) {
        // The probe and the write share one transaction, so no other write can add this id between
        // the check and the insert. An empty list sends the call to insert, and any hit sends it
        // to updateData.
        if (getById(id).isEmpty()) insert(EndingBook(id, title, isEmpty, scenarioId, scenarioTitle, image, roleName))
        else updateData(id, title, isEmpty, scenarioId, scenarioTitle, image, roleName)
    }
}
