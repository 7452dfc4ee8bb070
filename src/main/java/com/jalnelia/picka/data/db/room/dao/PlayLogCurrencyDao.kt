/*
 * Appends currency log rows to play_log_currency, lists them largest id first, and clears them
 * all. getLogCurrencyList emits again on every change to the table.
 */
package com.jalnelia.picka.data.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalnelia.picka.data.db.room.entity.PlayLogCurrency
import io.reactivex.Completable
import io.reactivex.Flowable

@Dao
interface PlayLogCurrencyDao {

    @Query("SELECT * FROM play_log_currency ORDER BY id DESC")
    fun getLogCurrencyList(): Flowable<List<PlayLogCurrency>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(logCurrency: PlayLogCurrency)

    @Query("DELETE FROM play_log_currency")
    fun deleteAll(): Completable
}
