/*
 * Backs the purchase history screen from two sources. The rows come from
 * AppStateStore.userPurchases exposed as LiveData, and AdManager.sendPurchaseList is called on
 * creation. Separately, local currency logs from the Room repository are read on an io thread,
 * trimmed to the 30 newest, turned into a text log and counted. The activity reads purchaseCount
 * and logText when the title is tapped, and writes logCount from the list it observes.
 */
package com.jalnelia.picka.ui.feature.setting.purchase

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.data.db.room.repository.PlayLogCurrencyRepository
import com.jalnelia.picka.data.protocol.model.UserPurchase
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.util.toString
import com.jalnelia.picka.util2.toLiveData
import io.reactivex.schedulers.Schedulers
import java.util.Date

class PurchaseItem(application: Application) : BaseViewModel(application) {
    private val repository = PlayLogCurrencyRepository(getApplication())
    /**
     * Written only through setLogCount by the activity; it holds the size of the full observed
     * list, not the trimmed rows.
     */
    private val logCount = MutableLiveData<Int>()
    /**
     * Starts at 0, so the screen reads zero until the local logs load, and the activity treats 0
     * as having no data.
     */
    private val purchaseCount = MutableLiveData(0)
    private val purchases =
        AppStateStore.userPurchases.toLiveData

    /**
     * Has no value until loadPurchases finishes; after that it holds one line per local log.
     */
    private val logText = MutableLiveData<String>()

    init {
        loadPurchases()
        AdManager.sendPurchaseList()
    }

    fun getLogCount(): LiveData<Int> = logCount
    fun getPurchaseCount(): LiveData<Int> = purchaseCount
    fun getPurchases(): LiveData<List<UserPurchase>> = purchases
    fun getLogText(): LiveData<String> = logText

    fun setLogCount(counts: Int) {
        logCount.value = counts
    }

    private fun buildLogText(purchasedList: List<UserPurchase>) {
        val s = StringBuilder()
        purchasedList.forEach {
            // Each line reads "<date>, <valueTypeText> <logType>, <currencySource>" and ends with
            // a newline.
            s.append(Date(it.insertedAt).toString("yyyy/MM/dd a h:mm") + ", ${it.valueTypeText} ${it.logType}, ${it.currencySource}\n")
        }
        // postValue is used because this runs on the io thread inside loadPurchases.
        logText.postValue(s.toString())
    }

    private fun loadPurchases() {
        val disposable = repository.getLogCurrencyList()
            .subscribeOn(Schedulers.io())
            .subscribe {
                // Newest 30 local currency logs
                val temp = it.sortedByDescending { it.insertedDate }.take(30).map { entity ->
                    UserPurchase(
                        insertedAt = entity.insertedDate,
                        source = entity.source,
                        sourceId = entity.sourceId,
                        type = entity.logType,
                        value = entity.value,
                        valueExpirationDay = entity.expirationDate,
                        valueType = entity.valueType
                    )
                }
                // The text log and purchaseCount use the same trimmed list, so the count never
                // exceeds 30; for example, 45 stored logs give 30 lines and a count of 30.
                buildLogText(temp)
                purchaseCount.postValue(temp.size)
            }
        // The subscription is handed to BaseViewModel through addDisposable.
        addDisposable(disposable)
    }
}
