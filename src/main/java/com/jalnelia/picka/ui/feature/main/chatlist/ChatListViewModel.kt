/*
 * Follows the current scenario and, for each distinct scenario id, switches to that scenario's
 * active-room stream and filters it. It then publishes the room list and the sum of their badges.
 * One subscription feeds both outputs, so they always update together.
 */
package com.jalnelia.picka.ui.feature.main.chatlist

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.data.db.room.entity.PlayRoom
import com.jalnelia.picka.data.db.room.repository.PlayRoomRepository
import com.jalnelia.picka.data.db.room.repository.PlayScenarioRepository
import com.jalnelia.picka.ui.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The chat rooms of the active story and their unread total, kept in step with the database.
 */
class ChatListViewModel(application: Application) : BaseViewModel(application) {
    private val scenarioRepository = PlayScenarioRepository(application)
    private val roomRepository = PlayRoomRepository(application)
    private val roomsState = MutableLiveData<List<PlayRoom>>()
    private val badgeCountState = MutableLiveData<Int>()

    val rooms: LiveData<List<PlayRoom>>
        get() = roomsState

    /** Sum of the unread badges of the listed rooms; 0 hides the tab badge. */
    val badgeCount: LiveData<Int>
        get() = badgeCountState

    init {
        // A change of the active story switches to that story's rooms.
        addDisposable(
            scenarioRepository.getCurrentScenario()
                .map { it!!.scenarioId }
                .distinctUntilChanged()
                .switchMap { roomRepository.getActiveRooms(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { list ->
                    // Rooms without a message yet and hidden rooms are not listed.
                    val shown = list.filterNotNull().filter {
                        it.status != PlayRoom.ROOM_STATUS_NO_MSG &&
                                it.status != PlayRoom.ROOM_STATUS_HIDDEN &&
                                it.status != PlayRoom.ROOM_STATUS_EFFECT_HIDDEN
                    }
                    roomsState.value = shown
                    // Only the filtered rooms count: shown badges 2 and 3 give 5, and a hidden
                    // room adds nothing.
                    badgeCountState.value = shown.sumOf { it.badge }
                }
        )
    }
}
