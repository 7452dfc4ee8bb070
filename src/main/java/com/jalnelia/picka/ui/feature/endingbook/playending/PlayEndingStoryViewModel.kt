/*
 * Loads what the ending story screen shows for one book: room titles, friends, the messages with
 * their senders attached, the list positions of save messages, and the book's save-data index.
 * Results are published through LiveData fields, and a save entry tapped in EndingBookAdapter
 * lands in selectedIndexData.
 */
package com.jalnelia.picka.ui.feature.endingbook.playending

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.data.db.DBControl
import com.jalnelia.picka.data.db.room.entity.PlayFriend
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookSaveData
import com.jalnelia.picka.data.protocol.model.Message
import com.jalnelia.picka.ui.base.BaseViewModel
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PlayEndingStoryViewModel(application: Application) : BaseViewModel(application) {

    val friends = MutableLiveData<List<PlayFriend>>()
    val roomTitles = MutableLiveData<Map<Int, String>>()
    val messages = MutableLiveData<List<Message>>()
    val saveDataList = MutableLiveData<List<EndingBookSaveData>>()
    val ackIdPositions = MutableLiveData<Map<String, Int>>()
    val selectedIndexData = MutableLiveData<EndingBookSaveData>()

    fun loadMessages(bookId: Int, roomId: Int) {
        // A roomId of -1 loads every message of the book instead of a single room's.
        val messageSource = if (roomId != -1) {
            DBControl.getEndingBookMessages(bookId, roomId)
        } else {
            DBControl.getEndingBookMessages(bookId)
        }

        // Maybe.zip emits only after all three queries yield a value, and if any completes empty
        // nothing is posted at all. postValue is used inside the zipper because it may be called
        // from any thread.
        addDisposable(
            Maybe.zip(
                DBControl.getEndingBookRooms(bookId),
                DBControl.getEndingBookFriends(bookId),
                messageSource
            ) { roomList, friendsList, messageList ->
                roomTitles.postValue(roomList.associate { it.roomId to it.title })
                // Friends are keyed by actor, so when two share an actor the later one wins, which
                // also removes duplicates from friends.
                val friendMap = friendsList.asSequence()
                    .map { it.endingBookFriendToFriend() }
                    .associateBy { it.actor }
                friends.postValue(friendMap.values.toList())

                // 저장 메시지의 ackId별 목록 위치
                ackIdPositions.postValue(messageList.withIndex()
                    .filter { it.value.type == Message.MSG_TYPE_SAVE }
                    .associateBy({ it.value.ackId }, { it.index }))
                // Each message gets the friend whose actor equals its who, or null when no friend
                // matches.
                messageList.map { messageItem ->
                    val friendItem = friendMap[messageItem.who]
                    messageItem.endingBookPlayMessageToMessageWithActor(friendItem)
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { newMessages ->
                    messages.postValue(newMessages)
                }
        )
    }

    fun loadSaveData(bookId: Int) {
        addDisposable(
            DBControl.getEndingBookSaveData(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { saveDataList.postValue(it) }
        )
    }

    fun selectIndexData (indexData: EndingBookSaveData) {
        selectedIndexData.value = indexData
    }
}
