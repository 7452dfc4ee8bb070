/*
 * Turns the stored gifticon stream into the flat row list the inventory adapter shows. On creation
 * it calls AdManager.sendGifticonList and subscribes to AppStateStore.gifticonList. Each emission
 * is sorted, split by useType, and rebuilt as a usable section followed by an unavailable section,
 * each led by a header carrying its row count. The result is posted to gifticonList on the main
 * thread, and the subscription goes to addDisposable.
 */
package com.jalnelia.picka.ui.feature.shop.inventory

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.data.protocol.model.Gifticon
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InventoryViewModel(application: Application): BaseViewModel(application) {
    private val gifticonListData = MutableLiveData<List<GifticonForUI>>()
    val gifticonList: LiveData<List<GifticonForUI>>
        get() = gifticonListData

    init {
        AdManager.sendGifticonList()

        val gifticonDisposable = AppStateStore.gifticonList
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                // sort list property by 'insertedAt' as descending order
                val sortedList = list.sortedWith(InsertedAtComparator())

                // separate by 'useType' into two
                val usableList = ArrayList<Gifticon>()
                val unavailableList = ArrayList<Gifticon>()
                // useType 1 is usable and 2 or 3 unavailable; any other useType lands in neither
                // list and is not shown. Each list keeps the newest-first insertedAt order.
                sortedList.forEach {
                    when (it.useType) {
                        1 -> {
                            usableList.add(it)
                        }
                        2,
                        3 -> {
                            unavailableList.add(it)
                        }
                    }
                }
                val mixedList = ArrayList<GifticonForUI>()

                // usable list
                if (usableList.isNotEmpty()) {
                    // A header is added only when its section has rows, and its itemSize equals
                    // the number of gifticon rows that follow it.
                    val item = GifticonForUI(
                        InventoryItemType.UsableHeader,
                        null,
                        usableList.size
                    )
                    mixedList.add(item)

                    usableList.forEach {
                        val item2 = GifticonForUI(
                            InventoryItemType.UsableGifticon,
                            it
                        )
                        mixedList.add(item2)
                    }
                }

                // unavailable list
                // set expiredAt as usedAt if usedAt is not set
                unavailableList.map {
                    // map is used only for its side effect of writing usedAt on the Gifticon
                    // objects themselves. A gifticon with usedAt 0 and a non-null expiredAt takes
                    // expiredAt, so unused expired ones sort by expiry; with a null expiredAt,
                    // usedAt stays 0.
                    if (it.usedAt == 0L) it.expiredAt?.let { expiredAt ->
                        it.usedAt = expiredAt
                    }
                }
                // Newest usedAt first, cut to 30 rows: with 45 unavailable gifticons the 30 latest
                // are kept and the header shows 30. The sort is stable, so equal usedAt values
                // keep their insertedAt order.
                val sortedUnavailable = unavailableList.sortedWith(UsedAtComparator()).take(30)
                if (sortedUnavailable.isNotEmpty()) {
                    val item = GifticonForUI(
                        InventoryItemType.UnavailableHeader,
                        null,
                        sortedUnavailable.size
                    )
                    mixedList.add(item)

                    sortedUnavailable.forEach {
                        val item2 = GifticonForUI(
                            InventoryItemType.UnavailableGifticon,
                            it
                        )
                        mixedList.add(item2)
                    }
                }

                // setValue must run on the main thread, which the observeOn above provides.
                gifticonListData.value = mixedList
            }
        addDisposable(gifticonDisposable)
    }

    // descending (insertedAt NEW TO OLD)
    class InsertedAtComparator<T>: Comparator<T> {
        /**
         * Passing the arguments to compareValues in swapped order gives descending order; the cast
         * throws ClassCastException for items that are not Gifticon.
         */
        override fun compare(item1: T, item2: T): Int {
            val i1 = item1 as Gifticon
            val i2 = item2 as Gifticon
            return compareValues(i2.insertedAt, i1.insertedAt)
        }
    }

    // descending (usedAt NEW TO OLD)
    class UsedAtComparator<T>: Comparator<T> {
        override fun compare(item1: T, item2: T): Int {
            val i1 = item1 as Gifticon
            val i2 = item2 as Gifticon
            return compareValues(i2.usedAt, i1.usedAt)
        }
    }
}
