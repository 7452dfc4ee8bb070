/*
 * Wraps the currency log DAO from PlayDatabase. Inserts run through BackgroundRunner, the full
 * list is exposed as a Flowable, and deleteAll calls the DAO directly.
 */
package com.jalnelia.picka.data.db.room.repository

import android.app.Application
import com.jalnelia.picka.data.db.room.PlayDatabase
import com.jalnelia.picka.data.db.room.dao.PlayLogCurrencyDao
import com.jalnelia.picka.data.db.room.entity.PlayLogCurrency
import com.jalnelia.picka.util2.BackgroundRunner
import io.reactivex.Flowable
import io.reactivex.functions.Action

class PlayLogCurrencyRepository(application: Application) {
    private val currencyDao = PlayDatabase.getInstance(application).playLogCurrencyDao()

    fun deleteAll() = currencyDao.deleteAll()

    fun getLogCurrencyList(): Flowable<List<PlayLogCurrency>> = currencyDao.getLogCurrencyList()

    fun insert(logCurrency: PlayLogCurrency) {
        BackgroundRunner.execute(Action {
            currencyDao.insert(logCurrency)
        })
    }
}
