/*
 * Serves as the app's single entry point to its local Room data, sitting between callers and one
 * repository per table for users, friends, scenarios, rooms, messages, currency logs and the
 * ending-book tables. Most methods only forward to a repository. A few do their own work: room
 * previews are built from incoming or stored messages, scenario reset, upsert and restore run as
 * batches on the io scheduler and report back on the main thread, and the two clear methods chain
 * table deletes in a fixed order. The repositories, the application context and one
 * CompositeDisposable are created when the object is first touched and are shared by every call.
 */
package com.jalnelia.picka.data.db

import android.app.Application

import androidx.lifecycle.LiveData

import com.jalnelia.picka.R
import com.jalnelia.picka.RolePlApplication
import com.jalnelia.picka.data.db.room.PlayDatabase
import com.jalnelia.picka.data.db.room.entity.PlayFriend
import com.jalnelia.picka.data.db.room.entity.PlayMessage
import com.jalnelia.picka.data.db.room.entity.PlayRoom
import com.jalnelia.picka.data.db.room.entity.PlayScenario
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBook
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayFriend
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayMessage
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayRoom
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookSaveData
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookWithMessage
import com.jalnelia.picka.data.db.room.repository.PlayFriendRepository
import com.jalnelia.picka.data.db.room.repository.PlayLogCurrencyRepository
import com.jalnelia.picka.data.db.room.repository.PlayMessageRepository
import com.jalnelia.picka.data.db.room.repository.PlayRoomRepository
import com.jalnelia.picka.data.db.room.repository.PlayScenarioRepository
import com.jalnelia.picka.data.db.room.repository.PlayUserRepository
import com.jalnelia.picka.data.db.room.repository.endingbook.EndingBookPlayFriendRepository
import com.jalnelia.picka.data.db.room.repository.endingbook.EndingBookPlayMessageRepository
import com.jalnelia.picka.data.db.room.repository.endingbook.EndingBookPlayRoomRepository
import com.jalnelia.picka.data.db.room.repository.endingbook.EndingBookRepository
import com.jalnelia.picka.data.db.room.repository.endingbook.EndingBookSaveDataRepository
import com.jalnelia.picka.data.protocol.model.Message
import com.jalnelia.picka.data.protocol.model.ProgressInfo
import com.jalnelia.picka.data.protocol.model.UserInfo
import com.jalnelia.picka.data.protocol.model.WaitInfo
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.sys.scenario.ScenarioManager
import com.jalnelia.picka.sys.state.AppStateStore

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.Flow

object DBControl {

    /**
     * Read once, on first access to DBControl, so RolePlApplication.context must already hold an
     * Application by then; the cast throws otherwise.
     */
    private val application = RolePlApplication.context as Application
    /**
     * Holds the subscriptions started by the fire-and-forget methods below, all of which add to
     * this one container.
     */
    private val disposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * Each repository is built once from the same application context and reused for the process
     * lifetime of the object.
     */
    private var userRepository = PlayUserRepository(application)
    private var friendRepository = PlayFriendRepository(application)
    private var scenarioRepository = PlayScenarioRepository(application)
    private var roomRepository = PlayRoomRepository(application)
    private var messageRepository = PlayMessageRepository(application)
    private var logCurrencyRepository = PlayLogCurrencyRepository(application)
    private var endingBookRepository = EndingBookRepository(application)
    private var endingBookFriendRepository = EndingBookPlayFriendRepository(application)
    private var endingBookMessageRepository = EndingBookPlayMessageRepository(application)
    private var endingBookRoomRepository = EndingBookPlayRoomRepository(application)
    private var endingBookSaveDataRepository = EndingBookSaveDataRepository(application)

    /**
     * Looks up a stored message by scenario and timestamp; how a missing match surfaces through
     * the Single is decided by the repository.
     */
    fun checkDuplicatedMsg(scenarioId: Int, timestamp: Long): Single<PlayMessage> {
        return messageRepository.checkDuplicatedMsg(scenarioId, timestamp)
    }

    fun getSaveMessage(scenarioId: Int, saveKey: String): Flow<List<PlayMessage>> {
        return messageRepository.getSaveMessage(scenarioId, saveKey)
    }

    /**
     * Maybe lets the caller tell an empty result apart from a list; the repository call is the
     * same one used for the wait-done preview.
     */
    fun getOldMessages(scenarioId: Int, roomId: Int): Maybe<List<PlayMessage>> {
        return messageRepository.getMessages(scenarioId, roomId)
    }

    fun clearBadge(scenarioId: Int, roomId: Int) {
        roomRepository.clearBadge(scenarioId, roomId)
    }

    /**
     * Only the effect name is written; the row is found by scenarioId and actor, and other fields
     * of the passed friend are ignored.
     */
    fun updateFriendEffectName(friend: PlayFriend) {
        friendRepository.updateEffectName(friend.scenarioId, friend.actor, friend.effectName)
    }

    fun updateFriendEffectImage(friend: PlayFriend) {
        friendRepository.updateEffectImage(friend.scenarioId, friend.actor, friend.effectImage)
    }

    /**
     * Only effectBackground1 is written, under the same scenarioId and actor key as the other
     * friend updates.
     */
    fun updateFriendEffectBackground(friend: PlayFriend) {
        friendRepository.updateEffectBackground(
            friend.scenarioId,
            friend.actor,
            friend.effectBackground1
        )
    }

    fun updateFriendEffectMessage(friend: PlayFriend) {
        friendRepository.updateEffectMessage(friend.scenarioId, friend.actor, friend.effectMessage)
    }

    /**
     * The status is set to the activation constant whatever the friend's current status field
     * holds.
     */
    fun updateFriendActivation(friend: PlayFriend) {
        friendRepository.updateStatus(
            friend.scenarioId,
            friend.actor,
            PlayFriend.FRIEND_STATUS_ACTIVATION
        )
    }

    fun updateUser(userInfo: UserInfo) {
        userRepository.upsert(userInfo)
    }

    fun updateUserName(name: String) {
        userRepository.updateUserName(name)
    }

    /**
     * Stamps wall-clock milliseconds, while updateActiveScenario stamps microseconds from
     * AppHelper.
     */
    fun updateRoomActivation(room: PlayRoom) {
        roomRepository.updateStatus(
            room.scenarioId,
            room.roomId,
            PlayRoom.ROOM_STATUS_ACTIVATION,
            System.currentTimeMillis()
        )
    }

    /**
     * The preview time is always the current wall-clock time, not the time of the message that
     * produced the body.
     */
    fun updatePlayRoom(scenarioId: Int, roomId: Int, body: String) {
        roomRepository.updateRoom(scenarioId, roomId, body, System.currentTimeMillis())
    }

    /**
     * Chooses between a badge update that keeps the message's own timestamp and a plain update
     * that stamps the current time; for example a message with timestamp 1000 and isBadge false
     * leaves the room with the current time, not 1000.
     */
    fun updatePlayRoomAndBadge(message: Message, isBadge: Boolean) {
        val scenarioId = message.scenarioId
        val roomId = message.roomId
        // The label text is computed before the skip check, so it is also built for messages that
        // end up ignored.
        val body = getBodyByType(message)
        val timestamp = message.timestamp

        val msgType = message.type
        val bodyType = message.bodyType

        // Narration and line messages do not change the room preview
        if (msgType == Message.MSG_TYPE_NARR || bodyType == Message.BODY_TYPE_LINE) {
        } else {
            // Only messages that pass the narration and line check reach one of these two writes.
            if (isBadge) roomRepository.updateRoomWithBadge(
                scenarioId,
                roomId,
                body,
                timestamp
            ) else updatePlayRoom(scenarioId, roomId, body)
        }
    }

    // Preview text for the room list: media and links are shown as a label instead of the raw body
    private fun getBodyByType(message: Message): String {
        val bodyType = message.bodyType
        return if (bodyType == Message.BODY_TYPE_SOUND) {
            AppHelper.getString(R.string.message_body_type_sound)
        } else if (bodyType == Message.BODY_TYPE_VIDEO) {
            AppHelper.getString(R.string.message_body_type_video)
        } else if (bodyType == Message.BODY_TYPE_PROMOTION) {
            AppHelper.getString(R.string.message_body_type_promotion)
        } else if (bodyType == Message.BODY_TYPE_CALL_COMPLETE) {
            AppHelper.getString(R.string.message_body_type_call_complete)
        } else if (bodyType == Message.BODY_TYPE_CALL_PASS) {
            AppHelper.getString(R.string.message_body_type_call_pass)
        } else if (bodyType == Message.BODY_TYPE_TEXT && message.body.startsWith("http", true)) {
            AppHelper.getString(R.string.message_body_type_link)
        } else {
            message.body
        }
    }

    /**
     * Recomputes a room's preview from its stored messages. If the Maybe completes empty,
     * doOnComplete writes the still-empty recentMsg; if it emits a list, the consumer writes the
     * body of the last chat message. Unlike updatePlayRoomAndBadge, the raw body is stored here,
     * so a sound message shows its body rather than the sound label.
     */
    fun updateRoomRecentChatForWaitDone(waitInfo: WaitInfo) {
        // Shared between the completion action and the consumer, set to the last chat message body
        var recentMsg = ""
        disposable.add(
            messageRepository.getMessages(waitInfo.scenarioId, waitInfo.roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { updatePlayRoom(waitInfo.scenarioId, waitInfo.roomId, recentMsg) }
                .subscribe({ messages ->
                    if (messages.isNotEmpty()) {
                        val copyMessages = ArrayList<PlayMessage>()
                        for (msgInfo in messages) {
                            // Save messages are dropped here as well as narration and line
                            // messages; for example a list of [chat "hi", narration, line] leaves
                            // only "hi".
                            if (msgInfo.type != Message.MSG_TYPE_NARR &&
                                msgInfo.type != Message.MSG_TYPE_SAVE &&
                                msgInfo.bodyType != Message.BODY_TYPE_LINE
                            ) {
                                copyMessages.add(msgInfo)
                            }
                        }
                        if (copyMessages.isNotEmpty()) {
                            // Takes the last entry in the order getMessages returns; if every
                            // message was filtered out, recentMsg stays empty and the preview is
                            // set to an empty string.
                            val msgInfo = copyMessages[copyMessages.lastIndex]
                            recentMsg = msgInfo.body
                        }
                    }

                    // Runs on the main thread because of observeOn above.
                    updatePlayRoom(waitInfo.scenarioId, waitInfo.roomId, recentMsg)
                })
        )
    }

    fun updateRoomEffectBackground(scenarioId: Int, roomId: Int, effectBackground: String) {
        roomRepository.updateEffectBackground(scenarioId, roomId, effectBackground)
    }

    /**
     * Only these nine fields are copied from the protocol message; any other PlayMessage property
     * takes its constructor default.
     */
    fun insertMessage(msg: Message) {
        val nowMessage = PlayMessage(
            ackId = msg.ackId,
            scenarioId = msg.scenarioId,
            type = msg.type,
            stageId = msg.stageId,
            roomId = msg.roomId,
            who = msg.who,
            bodyType = msg.bodyType,
            body = msg.body,
            timestamp = msg.timestamp
        )
        println("insertMessage ${msg.body} ${msg.timestamp}")
        messageRepository.insert(nowMessage)
    }

    fun updateStageId(scenarioId: Int, stageId: String) {
        scenarioRepository.updateStage(scenarioId, stageId)
    }

    fun updateActiveScenario(scenarioId: Int) {
        // Activation time is in microseconds, unlike the millisecond stamps used for rooms.
        scenarioRepository.activate(scenarioId, AppHelper.currentTimeMicros)
    }

    fun updateScenarioStatus(scenarioId: Int, status: String) {
        scenarioRepository.updateStatus(scenarioId, status)
    }

    fun updateScenarioProgress(scenarioId: Int, progressInfo: ProgressInfo) {
        scenarioRepository.updateProgress(scenarioId, progressInfo)
    }

    fun loadScenario(scenarioId: Int): Maybe<PlayScenario> {
        return scenarioRepository.load(scenarioId)
    }

    fun loadRooms(scenarioId: Int): Maybe<List<PlayRoom>> {
        return roomRepository.loadRooms(scenarioId)
    }

    fun getAllRoom(): Maybe<List<PlayRoom>> {
        return roomRepository.getAllList()
    }

    fun loadFriends(scenarioId: Int): Maybe<List<PlayFriend>> {
        return friendRepository.loadFriends(scenarioId)
    }

    /**
     * Nothing is deleted until the returned Completable is subscribed; andThen runs the deletes
     * one after another and stops at the first error, leaving later tables untouched. User and
     * ending-book tables are not cleared here.
     */
    fun clearDatabase(): Completable {
        return friendRepository.deleteAll().andThen(scenarioRepository.deleteAll()).andThen(
            roomRepository.deleteAll()
        ).andThen(messageRepository.deleteAll()).andThen(logCurrencyRepository.deleteAll())
    }

    /**
     * Message, friend, room and save-data rows are removed before the book records themselves, in
     * sequence and only once subscribed.
     */
    fun clearEndingBook(): Completable {
        return endingBookMessageRepository.deleteAllMessages()
            .andThen(endingBookFriendRepository.deleteAllFriends())
            .andThen(endingBookRoomRepository.deleteAllRooms())
            .andThen(endingBookSaveDataRepository.deleteAllSaveData())
            .andThen(endingBookRepository.clearEndingBook())
    }

    /**
     * Uses the scenario-wide overload of getMessages, so messages from every room of the scenario
     * are included.
     */
    fun getMessageBackupData(scenarioId: Int): Maybe<List<PlayMessage>> {
        return messageRepository.getMessages(scenarioId)
    }

    /**
     * Same query as loadFriends; the room backup below likewise matches loadRooms.
     */
    fun getFriendBackupData(scenarioId: Int): Maybe<List<PlayFriend>> {
        return friendRepository.loadFriends(scenarioId)
    }

    fun getRoomBackupData(scenarioId: Int): Maybe<List<PlayRoom>> {
        return roomRepository.loadRooms(scenarioId)
    }

    fun getRecentMessage(scenarioId: Int, roomId: Int, timestamp: Long): Maybe<List<PlayMessage>> {
        return messageRepository.getRecentMessages(scenarioId, roomId, timestamp)
    }

    fun updateUserGold(gold: Int) {
        userRepository.updateGold(gold)
    }

    fun updateUserBattery(battery: Int) {
        userRepository.updateBattery(battery)
    }

    fun deleteMessage(scenarioId: Int, roomId: Int, timestamp: Long, num: Int) {
        messageRepository.delete(scenarioId, roomId, timestamp, num)
    }

    /**
     * With needUpdateTime false the room keeps its stored timestamp, so only the actor list,
     * count, title and images change; with true the time becomes now.
     */
    fun updateRoom(room: PlayRoom, needUpdateTime: Boolean) {
        val timestamp = if (needUpdateTime) System.currentTimeMillis() else room.timestamp
        roomRepository.updateActorListWith(
            room.scenarioId,
            room.roomId,
            room.actorList,
            room.actorNum,
            room.title,
            room.image1,
            room.image2,
            room.image3,
            room.image4,
            timestamp
        )
    }

    /**
     * Replaces a scenario's saved state in one action on the io scheduler: messages are deleted
     * with saveTimestamp as a bound, then rooms and friends are each deleted for the scenario and
     * reinserted from the given lists, so those lists become the full stored set.
     */
    fun resetScenario(
        scenarioId: Int,
        saveTimestamp: Long,
        playFriends: List<PlayFriend>,
        playRooms: List<PlayRoom>
    ) {
        disposable.add(
            CompletableFromAction {
                // Goes to the DAOs directly instead of the repositories, fetching the database
                // instance for each step.
                PlayDatabase.getInstance(application).playMessageDao()
                    .deleteScenarioMessage(scenarioId, saveTimestamp)

                PlayDatabase.getInstance(application).playRoomDao().deleteScenarioRooms(scenarioId)
                PlayDatabase.getInstance(application).playRoomDao().insert(playRooms)

                PlayDatabase.getInstance(application).playFriendDao()
                    .deleteScenarioFriends(scenarioId)
                PlayDatabase.getInstance(application).playFriendDao().insert(playFriends)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                println("ok loaded scenario")
                // Marks the scenario as changed only after every step in the action has finished,
                // on the main thread.
                ScenarioManager.setScenarioChanged(true)
            }
        )
    }

    /**
     * Friends are upserted first, then rooms, then the scenario row, all inside one action on the
     * io scheduler; unlike resetScenario nothing is deleted first.
     */
    fun upsertScenario(playScenario: PlayScenario, playFriends: List<PlayFriend>, playRooms: List<PlayRoom>) {
        disposable.add(
            CompletableFromAction {
                for (friend in playFriends) {
                    friendRepository.upsert(friend)
                }
                for (room in playRooms) {
                    roomRepository.upsert(room)
                }
                scenarioRepository.upsert(playScenario)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                println("ok upsert scenario")
                // Clears the changed flag that resetScenario sets to true.
                ScenarioManager.setScenarioChanged(false)
            }
        )
    }

    /**
     * Inserts the whole list through the DAO in one call on the io scheduler.
     */
    fun restorePlayScenario(list: List<PlayScenario>) {
        disposable.add(
            CompletableFromAction {
                PlayDatabase.getInstance(application).playScenarioDao().insert(list)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Pushes true to the shared signal stream once the insert completes, so listeners
                // learn the restore is done.
                AppStateStore.signalEvents.onNext(true)
            }
        )
    }

    fun deleteRecentSameMessageBodyType(scenarioId: Int, roomId: Int, bodyType: Int) {
        messageRepository.deleteRecentSameMessageBodyType(scenarioId, roomId, bodyType)
    }

    /**
     * Builds the same PlayMessage as insertMessage, but the repository decides whether it replaces
     * a recent message of the same body type in that room.
     */
    fun upsertRecentSameMessageBodyType(msg: Message) {
        val nowMessage = PlayMessage(
            ackId = msg.ackId,
            scenarioId = msg.scenarioId,
            type = msg.type,
            stageId = msg.stageId,
            roomId = msg.roomId,
            who = msg.who,
            bodyType = msg.bodyType,
            body = msg.body,
            timestamp = msg.timestamp
        )
        messageRepository.upsertRecentSameMessageBodyType(msg.scenarioId, msg.roomId, nowMessage)
    }

    /**
     * Every child list is written under the same bookId before the book record itself; the fourth
     * value passed to the book upsert is always false from this method.
     */
    fun saveEndingBook(
        bookId: Int,
        bookTitle: String,
        scenarioId: Int,
        scenarioTitle: String,
        image: String,
        roleName: String,
        messageList: List<EndingBookPlayMessage>,
        friendList: List<EndingBookPlayFriend>,
        roomList: List<EndingBookPlayRoom>,
        saveDataList: List<EndingBookSaveData>
    ) {
        endingBookMessageRepository.upsert(bookId, messageList)
        endingBookFriendRepository.upsert(bookId, friendList)
        endingBookRoomRepository.upsert(bookId, roomList)
        endingBookSaveDataRepository.upsert(bookId, saveDataList)
        endingBookRepository.upsert(bookId, bookTitle, false, scenarioId, scenarioTitle, image, roleName)
    }

    fun getAllEndingBook(): Maybe<List<EndingBook>> {
        return endingBookRepository.getAllList()
    }

    /**
     * Returns LiveData, so observers get updates as the ending-book rows change instead of a
     * single result.
     */
    fun getAllEndingBookLiveData(): LiveData<List<EndingBookWithMessage>> {
        return endingBookRepository.getAllListLiveData()
    }

    fun getAllEndingBookMessages(): Maybe<List<EndingBookPlayMessage>> {
        return endingBookMessageRepository.getMessages()
    }

    fun getAllEndingBookFriends(): Maybe<List<EndingBookPlayFriend>> {
        return endingBookFriendRepository.getFriends()
    }

    fun getAllEndingBookRooms(): Maybe<List<EndingBookPlayRoom>> {
        return endingBookRoomRepository.getRooms()
    }

    fun getAllEndingBookSaveData(): Maybe<List<EndingBookSaveData>> {
        return endingBookSaveDataRepository.getSaveData()
    }

    fun getEndingBookMessages(bookId: Int): Maybe<List<EndingBookPlayMessage>> {
        return endingBookMessageRepository.getMessages(bookId)
    }

    /**
     * Narrows the bookId query above to one room of that book.
     */
    fun getEndingBookMessages(bookId: Int, roomId: Int): Maybe<List<EndingBookPlayMessage>> {
        return endingBookMessageRepository.getMessages(bookId, roomId)
    }

    fun getEndingBookFriends(bookId: Int): Maybe<List<EndingBookPlayFriend>> {
        return endingBookFriendRepository.getFriends(bookId)
    }

    fun getEndingBookRooms(bookId: Int): Maybe<List<EndingBookPlayRoom>> {
        return endingBookRoomRepository.getRooms(bookId)
    }

    fun getEndingBookSaveData(bookId: Int): Maybe<List<EndingBookSaveData>> {
        return endingBookSaveDataRepository.getSaveData(bookId)
    }

    fun updateEndingBookTitle(bookId: Int, title: String) {
        endingBookRepository.updateTitle(bookId, title)
    }
}
