/*
 * Loads one ending book's play rooms from the database on an IO thread, converts each into a
 * PlayRoom and publishes them in rooms. A room tapped in the list is passed on through
 * selectedRoom.
 */
package com.jalnelia.picka.ui.feature.endingbook.playending

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.data.db.DBControl
import com.jalnelia.picka.data.db.room.entity.PlayRoom
import com.jalnelia.picka.livedata.SingleLiveEvent
import com.jalnelia.picka.ui.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PlayEndingRoomViewModel(application: Application) : BaseViewModel(application) {

    val rooms = MutableLiveData<List<PlayRoom>>()
    // A one-shot event, so a screen recreated with this view model does not reopen the last room.
    val selectedRoom: MutableLiveData<PlayRoom> = SingleLiveEvent()

    fun loadRooms(bookId: Int) {
        addDisposable(
            DBControl.getEndingBookRooms(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { roomList ->
                    rooms.postValue(roomList.map { it.endingBookPlayRoomToPlayRoom() })
                }
        )
    }

    fun selectRoom(endingBookPlayRoom: PlayRoom) {
        // This sets the value directly, so it must run on the main thread, as it does when called
        // from a row's click listener.
        selectedRoom.value = endingBookPlayRoom
    }
}
