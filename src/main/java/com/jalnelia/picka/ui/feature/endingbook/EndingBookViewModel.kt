/*
 * ViewModel for the ending book screen: it exposes prices for buying or replacing a book slot and
 * the stored ending books. Slot state and save data from AppStateStore are turned into LiveData,
 * and UI actions are posted as Event values. loadScenarioData must run before any price property
 * is read, because the lazy prices read the lateinit productList and then keep their first value.
 * saveBook combines three backup queries for a scenario, converts them into ending-book records
 * under one bookId, writes them, and reports the outcome through loading and saveCompleteEvent.
 */
package com.jalnelia.picka.ui.feature.endingbook

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.data.db.DBControl
import com.jalnelia.picka.data.db.room.entity.PlayRoom
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookWithMessage
import com.jalnelia.picka.data.protocol.model.EndingBookBackup
import com.jalnelia.picka.data.protocol.model.EndingBookSlot
import com.jalnelia.picka.data.protocol.model.Product
import com.jalnelia.picka.data.protocol.model.SaveData
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.sys.state.GifticonUseTracker
import com.jalnelia.picka.livedata.Event
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.util2.BackgroundRunner
import com.squareup.moshi.Moshi
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class EndingBookViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Each constant holds the product id used to find the matching Product in productList.
     */
    enum class EndingBookProduct(val productId2: String) {
        BUY("endingbook_buy"),
        REPLACE("endingbook_replace")
    }

    private lateinit var productList: List<Product>
    /**
     * The value is computed on first read and then fixed. Reading it before loadProductList has
     * assigned productList throws, and a missing product gives Int.MAX_VALUE.
     */
    val replacePrice: Int by lazy { productList.find { it.productId == EndingBookProduct.REPLACE.productId2 }?.price ?: Int.MAX_VALUE }
    val buyPrice: Int by lazy { productList.find { it.productId == EndingBookProduct.BUY.productId2 }?.price ?: Int.MAX_VALUE }
    /**
     * A missing product or an unset discount gives 0, which buyDiscountOrPrice treats as no
     * discount.
     */
    val buyDiscount: Int by lazy { productList.find { it.productId == EndingBookProduct.BUY.productId2 }?.discount ?: 0 }
    val replaceDiscount: Int by lazy { productList.find { it.productId == EndingBookProduct.REPLACE.productId2 }?.discount ?: 0 }

    // The discount value wins when one is set, otherwise the regular price is used
    val buyDiscountOrPrice: Int by lazy { if (buyDiscount != 0) buyDiscount else buyPrice }
    /**
     * For example, with replaceDiscount 0 and replacePrice 300 this is 300, and with
     * replaceDiscount 250 it is 250.
     */
    val replaceDiscountOrPrice: Int by lazy { if (replaceDiscount != 0) replaceDiscount else replacePrice }

    /**
     * This is assigned only by loadEndingBookList, so it must be called before the list is
     * observed.
     */
    lateinit var endingBookList: LiveData<List<EndingBookWithMessage>>
    val endingBookSlot: LiveData<EndingBookSlot> = BackgroundRunner.toLiveData(AppStateStore.endingSlotEvents)
    val scrollEvent = MutableLiveData<Event<Int>>()
    val bookPositionEvent = MutableLiveData<Event<Int>>()
    val slotPositionEvent = MutableLiveData<Event<Int>>()
    val selectedBookEvent = MutableLiveData<Event<EndingBookWithMessage>>()
    val bookEditEvent = MutableLiveData<Event<EndingBookWithMessage>>()
    val saveDataList: LiveData<List<SaveData>> = BackgroundRunner.toLiveData(AppStateStore.saveDataList)
    val loading = MutableLiveData(false)
    val saveCompleteEvent = MutableLiveData<Event<Boolean>>()

    private val updateGiftsEvent: MutableLiveData<*> = MutableLiveData<Any>()
    private val updateGameBarEvent: MutableLiveData<*> = MutableLiveData<Any>()
    /**
     * This starts as true and is overwritten once checkMessageBackup gets its result.
     */
    var hasMessageBackup: Boolean = true

    private fun loadProductList() {
        // Each emission replaces productList, but price properties that were already read keep
        // their earlier values.
        val disposable = AppStateStore.pendingProducts
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { productList = it })
        addDisposable(disposable)
    }

    private fun checkMessageBackup(scenarioId: Int) {
        val disposable = DBControl.getMessageBackupData(scenarioId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { hasMessageBackup = it.isNotEmpty() })
        addDisposable(disposable)
    }

    fun playEndingBook(scenarioId: Int) {
        // This sets the busy flag on; the flag is turned off elsewhere, for example through
        // setLoading.
        loading.setValue(true)
        GifticonUseTracker.markPlayed(scenarioId)
    }

    fun loadScenarioData(scenarioId: Int) {
        // The tracker is cleared before product and backup state are loaded for the new scenario.
        GifticonUseTracker.clear()
        loadProductList()
        checkMessageBackup(scenarioId)
    }

    fun postBookEdit(endingBookWithMessage: EndingBookWithMessage) {
        bookEditEvent.setValue(Event(endingBookWithMessage))
    }

    private val backupAdapter = Moshi.Builder().build().adapter(EndingBookBackup::class.java)

    fun replaceWithGold() {
        loading.setValue(true)
        // The product id passed here is the same string as EndingBookProduct.REPLACE.productId2.
        GifticonUseTracker.track("endingbook_replace", "endingbook_gold", "", false, 0)
    }

    fun saveBook(
        saveDataList: List<SaveData>,
        scenarioId: Int,
        bookId: Int,
        title: String,
        scenarioTitle: String,
        image: String,
        roleName: String
    ) {
        // Subscriptions registered earlier through addDisposable are cleared before the save
        // subscription is added.
        clearDisposables()

        // The zip waits for one value from each backup query. The combining block then runs the
        // database write on the io scheduler.
        val disposable = Maybe.zip(
            DBControl.getFriendBackupData(scenarioId),
            DBControl.getMessageBackupData(scenarioId),
            DBControl.getRoomBackupData(scenarioId)
        ) { friendList, messageList, playRoomList ->
            val endingBookMessageList = messageList.map { message -> message.playMessageToEndingBookMessage(bookId) }
            val endingBookFriendList = friendList.map { it.friendToEndingBookFriend(bookId) }
            // Only rooms whose status is ROOM_STATUS_ACTIVATION are copied into the book.
            val endingBookPlayRoomList = playRoomList
                .filter { it.status == PlayRoom.ROOM_STATUS_ACTIVATION }
                .map { it.playRoomToEndingBookPlayRoom(bookId) }
            // Only the save data that is currently playing is kept. Each record is stamped with
            // bookId and ordered by ascending index.
            val endingBookSaveDataList = saveDataList
                .filter { it.isCurrentPlaying }
                .map { it.saveDataToEndingBookSaveData().apply { this.bookId = bookId } }
                .sortedBy { it.index }
            DBControl.saveEndingBook(
                bookId,
                title,
                scenarioId,
                scenarioTitle,
                image,
                roleName,
                endingBookMessageList,
                endingBookFriendList,
                endingBookPlayRoomList,
                endingBookSaveDataList
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                loading.setValue(false)
                saveCompleteEvent.setValue(Event(true))
            }, Consumer {
                loading.setValue(false)
                saveCompleteEvent.setValue(Event(false))
            })

        addDisposable(disposable)
    }

    fun postSlotPosition(slotPosition: Int) {
        slotPositionEvent.setValue(Event(slotPosition))
    }

    fun postSelectedBook(endingBook: EndingBookWithMessage) {
        selectedBookEvent.setValue(Event(endingBook))
    }

    fun postScroll(position: Int) {
        scrollEvent.setValue(Event(position))
    }

    fun postBookPosition(position: Int) {
        bookPositionEvent.setValue(Event(position))
    }

    fun loadEndingBookList() {
        // Each call replaces the reference, so observers attached to the previous LiveData are not
        // moved to the new one.
        endingBookList = DBControl.getAllEndingBookLiveData()
    }

    fun setLoading(isWork: Boolean) {
        loading.setValue(isWork)
    }

    fun buyWithGold() {
        loading.setValue(true)
        GifticonUseTracker.track("endingbook_buy", "endingbook_gold", "", false, 0)
    }

    fun updateBookTitle(bookId: Int, title: String) {
        // No loading state or completion event is posted for a title update.
        DBControl.updateEndingBookTitle(bookId, title)
    }
}
