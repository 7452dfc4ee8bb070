/*
 * Holds the single in-memory play session and turns incoming protocol payloads into local state,
 * database writes, stream events and notifications. Handlers for ready, select, writing, wait,
 * effect, message and save payloads update the shared fields, persist through DBControl and
 * publish to AppStateStore subjects, while outgoing requests go through AdManager tagged with the
 * current scenarioId. A ready payload must be handled before the handlers that touch friends and
 * rooms can do anything, because startFromReady and restoreFromReady build friendList and roomList
 * from the scenario's actors and rooms merged with saved entries. The integer state is set to
 * fixed codes by each handler and gates wait handling. A single Rx interval drives the selection
 * countdown, shared through timerDisposable and timerRunning.
 */
package com.jalnelia.picka.sys.roster

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.jalnelia.picka.R
import com.jalnelia.picka.RolePlApplication
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.db.DBControl
import com.jalnelia.picka.data.db.room.entity.PlayFriend
import com.jalnelia.picka.data.db.room.entity.PlayRoom
import com.jalnelia.picka.data.db.room.entity.PlayScenario
import com.jalnelia.picka.data.protocol.model.Actor
import com.jalnelia.picka.data.protocol.model.CodeInfo
import com.jalnelia.picka.data.protocol.model.EffectInfo
import com.jalnelia.picka.data.protocol.model.InAndOut
import com.jalnelia.picka.data.protocol.model.Message
import com.jalnelia.picka.data.protocol.model.PlayDone
import com.jalnelia.picka.data.protocol.model.PlayStatus
import com.jalnelia.picka.data.protocol.model.ProgressInfo
import com.jalnelia.picka.data.protocol.model.ReadyInfo
import com.jalnelia.picka.data.protocol.model.RoleInfo
import com.jalnelia.picka.data.protocol.model.Room
import com.jalnelia.picka.data.protocol.model.SaveResult
import com.jalnelia.picka.data.protocol.model.Scenario
import com.jalnelia.picka.data.protocol.model.ScenarioAsset
import com.jalnelia.picka.data.protocol.model.ScenarioInfo
import com.jalnelia.picka.data.protocol.model.SelectInfo
import com.jalnelia.picka.data.protocol.model.TimerInfo
import com.jalnelia.picka.data.protocol.model.UserAsset
import com.jalnelia.picka.data.protocol.model.UserInfo
import com.jalnelia.picka.data.protocol.model.WaitInfo
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.DeepLinkManager
import com.jalnelia.picka.sys.GameManager
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.feature.play.PlayActivity
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper
import com.jalnelia.picka.util2.toIntDefaultOne
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * 플레이 진행 상태를 보관하고 서버에서 받은 플레이 메시지를 처리합니다.
 */
@Suppress("NestedBlockDepth")
object UserSession {
    // --- 메타 ---
    var state = 0
    var lastTick: Long = 0
    /**
     * Volatile so that a write from another thread is seen by onMessage, which reads it for each
     * incoming message and passes it to handleIncoming to decide on a notification.
     */
    @Volatile
    var isForeground = false
    /**
     * Set only by the two ready handlers; its actor and room maps feed buildFriends and
     * buildRooms.
     */
    var scenarioInfo: ScenarioInfo? = null
        private set
    var roleInfo: RoleInfo? = null
        private set
    /**
     * Set by onSelect and not cleared here; restoreFromReady uses it to stop a countdown still
     * running for that room.
     */
    var selectInfo: SelectInfo? = null
        private set
    /**
     * Holds the active wait: set by onWait and onWaitUpdate, cleared by onWaitCancel and reset.
     */
    var waitInfo: WaitInfo? = null
        private set
    var writingMessage: Message? = null
        private set
    /**
     * Null until setRooms first runs; handlers use safe calls, so before a ready payload they skip
     * room updates without error.
     */
    var roomList: PlayRoomList? = null
    var friendList: PlayFriendList? = null
    /**
     * When true, any non-narration message notifies even if its room is the one open.
     */
    var inBackground = false
    var lastSaveTime: Long = 0
    /**
     * Latest timestamp seen, updated by onMessage, onWriting, onSelect and onSaved.
     */
    var messageTimestamp: Long = 0
    /**
     * While true, resetToPending, markRunning and startPlay still send their requests but leave
     * state unchanged.
     */
    var finished = false
    private var timerRunning = false
    var isStopped = false
    /**
     * Set by onEndScenario; afterwards onDone and onOpenScenario send a backup before recording
     * the end status.
     */
    var isEnded = false

    // --- 스토리 상태 ---
    var scenarioType = Scenario.TYPE_NORMAL
        private set
    var scenarioId = 0
        private set
    var stageId = ""
    var endStatus = PlayStatus.RUNNING
    /**
     * Stays "empty" until a ready payload supplies the role key.
     */
    var roleKey = "empty"
        private set
    var badge = 1
    /**
     * Keyed by each asset's key; the ready handlers rebuild it, and on duplicate keys toMap keeps
     * the last asset.
     */
    var userAssets: Map<String, UserAsset> = mutableMapOf()
    // the room the play screen shows; 0 while none is open (room ids start at 1)
    var currentRoomId = 0

    /**
     * Holds at most one countdown subscription; clear() disposes it but keeps the container
     * usable, so startTimer can add a new one afterwards.
     */
    private val timerDisposable = CompositeDisposable()

    /**
     * Runs on first access to the object. Without a stored user it raises the pause flag and uses
     * -1 as scenarioId until setPlayInfo or a ready payload sets a real one.
     */
    init {
        val userInfo: UserInfo? = AppStateStore.userInfo
        if (userInfo != null) {
            scenarioId = userInfo.activeScenarioId
        } else {
            AppStateStore.pauseState.onNext(true)
            scenarioId = -1
        }
    }

    /**
     * Sends the same payload as saveProgress but through sendSave; the lists go out as null while
     * friends or rooms are not built yet.
     */
    fun saveLatestState() {
        AdManager.sendSave(scenarioId, roleInfo, friendList?.friends, roomList?.getAllRooms())
    }

    fun sendText(text: String) {
        AppStateStore.textEvents.onNext(text)
    }

    /**
     * Reports the chosen index for ackId, moves state to 3 and stops the selection countdown for
     * the room.
     */
    fun onAck(roomId: Int, ackId: String, selectedIndex: Int) {
        state = 3
        AdManager.sendSelected(scenarioId, ackId, selectedIndex)
        stopTimer(roomId)
    }

    private fun sendAck(ackId: String) {
        AdManager.sendOkEffect(scenarioId, ackId)
    }

    /**
     * Does nothing until roomList exists.
     */
    fun notifyRoomAction(roomId: Int?, value: Int) {
        roomList?.clearBadge(roomId, value)
    }

    fun sendMessage(message: Message) {
        AdManager.sendMsg(message)
    }

    /**
     * Clears any previous countdown first, so only one runs. The interval emits 0 at once and then
     * one tick per second on the io scheduler, and TimerTick receives the ticks on the main
     * thread.
     */
    private fun startTimer(roomId: Int, maxTime: Int) {
        timerDisposable.clear()
        timerRunning = true
        timerDisposable.add(
            Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(TimerTick(maxTime, roomId), TimerError),
        )
    }

    /**
     * Acts only while a countdown runs; it then disposes it and publishes a zeroed TimerInfo so
     * observers reset their display. A second call, or one after the countdown expired, sends
     * nothing.
     */
    fun stopTimer(roomId: Int) {
        if (timerRunning) {
            timerDisposable.clear()
            timerRunning = false
            AppStateStore.timerEvents.onNext(TimerInfo(roomId, 0, 0, 0))
        }
    }

    fun ackMessage(ackId: String) {
        AdManager.sendMsgAck(scenarioId, ackId)
    }

    fun onRestart() {
        AdManager.sendPong(scenarioId)
    }

    /**
     * Tells observers to cancel, then deletes the most recent callback-type message of the room
     * currently open.
     */
    fun onCallback() {
        AppStateStore.cancelEvents.onNext(true)
        DBControl.deleteRecentSameMessageBodyType(scenarioId, currentRoomId, Message.BODY_TYPE_CALLBACK)
    }

    fun publishAssets(scenarioAssetList: List<ScenarioAsset>, userAssetMap: Map<String, UserAsset>) {
        AppStateStore.scenarioAssets.onNext(scenarioAssetList)
        AppStateStore.userAssetMap.onNext(userAssetMap)
    }

    /**
     * Records the payload's reason as endStatus and stores it for the scenario; the backup is sent
     * only after onEndScenario has set isEnded.
     */
    fun onDone(playDone: PlayDone) {
        state = 9
        if (isEnded) {
            saveProgress()
        }
        state = 9
        endStatus = playDone.reason
        DBControl.updateScenarioStatus(scenarioId, endStatus)
    }

    /**
     * Ends the wait and publishes the timeout. If the wait belongs to the current scenario, that
     * scenario goes back to RUNNING; otherwise the wait's own scenario is marked DONE_WAIT.
     * Example: scenarioId 4 and waitInfo.scenarioId 7 store DONE_WAIT for 7.
     */
    fun onWaitCancel(waitInfo: WaitInfo) {
        state = 3
        this.waitInfo = null
        AppStateStore.waitTimeoutEvents.onNext(waitInfo)
        DBControl.updateScenarioStatus(if (scenarioId == waitInfo.scenarioId) scenarioId else waitInfo.scenarioId, if (scenarioId == waitInfo.scenarioId) PlayStatus.RUNNING else PlayStatus.DONE_WAIT)
        DBControl.updateRoomRecentChatForWaitDone(waitInfo)
    }

    /**
     * Applies the effect locally before acknowledging its ackId.
     */
    fun onEffect(effectInfo: EffectInfo) {
        applyEffect(effectInfo)
        sendAck(effectInfo.ackId)
    }

    fun findFriend(who: String): PlayFriend? {
        return friendList?.findFriend(who)
    }

    /**
     * Same flow as onDone, but stores the literal status open instead of a reason from a payload.
     */
    fun onOpenScenario() {
        state = 9
        if (isEnded) {
            saveProgress()
        }
        state = 9
        endStatus = "open"
        DBControl.updateScenarioStatus(scenarioId, endStatus)
    }

    /**
     * Clears all notifications and the newbie flag, marks the session ended, sends stop through
     * resumeScenario, and shows the change-scenario toast only when no deep link carries a
     * scenario id.
     */
    fun onEndScenario() {
        AppHelper.cancelAllNotifications()
        if (Account.newbie) {
            Account.newbie = false
        }
        isEnded = true
        resumeScenario()
        if (!DeepLinkManager.hasScenarioId()) {
            AppHelper.showToast(R.string.toast_change_scenario)
        }
    }

    private fun saveProgress() {
        AdManager.sendBackup(scenarioId, roleInfo, friendList?.friends, roomList?.getAllRooms())
    }

    /**
     * Clears the stored done and open payloads and any wait, then sends a load request for saveKey
     * through deleteSave.
     */
    fun reset(saveKey: String) {
        AppStateStore.playDone = null
        AppStateStore.openScenario = null
        waitInfo = null
        deleteSave(saveKey)
    }

    /**
     * Sends ready; state moves to 2 unless finished.
     */
    private fun resetToPending() {
        AdManager.sendImReady(scenarioId)
        if (!finished) {
            state = 2
        }
    }

    /**
     * Sends started and, unless finished, sets state 3 and endStatus RUNNING.
     */
    private fun markRunning() {
        AdManager.sendStarted(scenarioId)
        if (!finished) {
            state = 3
            endStatus = PlayStatus.RUNNING
        }
    }

    /**
     * Used for a fresh start: it adopts the ready payload, builds friends and rooms from the
     * scenario's actors and rooms merged with any saved entries, and upserts the whole scenario.
     * roleInfo on the payload and the actor and room maps must be present, since the !! reads
     * throw otherwise.
     */
    fun startFromReady(readyInfo: ReadyInfo) {
        roleKey = readyInfo.roleInfo!!.key
        scenarioInfo = readyInfo.scenarioInfo
        scenarioId = scenarioInfo!!.scenarioId
        stageId = scenarioInfo!!.stageId
        roleInfo = scenarioInfo!!.roleInfo
        userAssets = readyInfo.userAssetList?.map { it.key to it }?.toMap() ?: mutableMapOf()
        AppStateStore.codeState.onNext(CodeInfo())
        val playScenario = buildPlayScenario(readyInfo.scenarioInfo, readyInfo.progressInfo)
        // setFriends and setRooms must run before the upsert, whose !! reads need both lists to
        // exist.
        setFriends(buildFriends(scenarioId, scenarioInfo?.actorList!!.values, readyInfo.saveInfo?.friendList))
        setRooms(buildRooms(scenarioId, scenarioInfo?.roomList!!.values, readyInfo.saveInfo?.roomList))
        DBControl.upsertScenario(playScenario, friendList?.friends!!, roomList?.getAllRooms()!!)
        publishAssets(scenarioInfo?.scenarioAssetList ?: mutableListOf(), userAssets)
        AnalyticsTracker.logReady(scenarioId, stageId)
    }

    /**
     * Used when continuing from a save: instead of an upsert it updates the stage, status and
     * progress rows, rebuilds both lists and resets the scenario's stored data against
     * lastSaveTime.
     */
    fun restoreFromReady(readyInfo: ReadyInfo) {
        roleKey = readyInfo.roleInfo!!.key
        scenarioInfo = readyInfo.scenarioInfo
        scenarioId = scenarioInfo!!.scenarioId
        stageId = scenarioInfo!!.stageId
        roleInfo = scenarioInfo!!.roleInfo
        userAssets = readyInfo.userAssetList?.map { it.key to it }?.toMap() ?: mutableMapOf()
        AppStateStore.codeState.onNext(CodeInfo())
        DBControl.updateStageId(scenarioId, stageId)
        DBControl.updateScenarioStatus(scenarioId, PlayStatus.RUNNING)
        DBControl.updateScenarioProgress(scenarioId, readyInfo.progressInfo)
        Log.d("PlayControl", "ready - saveInfo normal")
        val friends = buildFriends(scenarioId, scenarioInfo?.actorList!!.values, readyInfo.saveInfo?.friendList)
        // Nulling the list first makes setFriends build a new list instead of merging into the old
        // one; the rooms below follow the same rule.
        friendList = null
        setFriends(friends)
        val rooms = buildRooms(scenarioId, scenarioInfo?.roomList!!.values, readyInfo.saveInfo?.roomList)
        roomList = null
        setRooms(rooms)
        DBControl.resetScenario(scenarioId, lastSaveTime, friendList?.friends!!, roomList?.getAllRooms()!!)
        // A countdown left over from before the restore is stopped for the selection's room.
        selectInfo?.let {
            stopTimer(it.roomId)
        }
        publishAssets(scenarioInfo?.scenarioAssetList ?: mutableListOf(), userAssets)
        AnalyticsTracker.logLoaded(scenarioId, stageId)
    }

    /**
     * Sends a load request for saveKey and logs it.
     */
    fun deleteSave(saveKey: String) {
        AdManager.sendLoad(scenarioId, saveKey)
        AnalyticsTracker.logLoad(scenarioId, saveKey)
    }

    fun onWaitDone(waitInfo: WaitInfo) {
        AdManager.sendWakeUp(waitInfo)
    }

    /**
     * Ignored unless a wait is active, that is state 120 as set by onWait.
     */
    fun onWaitUpdate(waitInfo: WaitInfo) {
        if (state == 120) {
            this.waitInfo = waitInfo
            AppStateStore.waitCompleteEvents.onNext(waitInfo)
        }
    }

    /**
     * Only the first wait call enters state 120 and publishes the event; repeated calls skip that
     * but still post the info notification and store WAITING and the waiting text for the room.
     */
    fun onWait(waitInfo: WaitInfo) {
        if (state != 120) {
            state = 120
            this.waitInfo = waitInfo
            AppStateStore.waitEvents.onNext(waitInfo)
        }
        postInfoMessage(waitInfo.scenarioId, waitInfo.roomId, AppHelper.getString(R.string.notify), AppHelper.getString(R.string.message_waiting))
        DBControl.updateScenarioStatus(waitInfo.scenarioId, PlayStatus.WAITING)
        DBControl.updatePlayRoom(waitInfo.scenarioId, waitInfo.roomId, AppHelper.getString(R.string.message_waiting))
    }

    /**
     * Sets the play identity directly, without any request or database write.
     */
    fun setPlayInfo(scenarioType: Int, scenarioId: Int, stageId: String, endStatus: String) {
        this.scenarioType = scenarioType
        this.scenarioId = scenarioId
        this.stageId = stageId
        this.endStatus = endStatus
    }

    /**
     * The first call wraps a mutable copy of the list; later calls merge into the existing list.
     * Either way observers get an update event.
     */
    fun setFriends(playFriends: List<PlayFriend>) {
        if (friendList == null) {
            friendList = PlayFriendList(playFriends.toMutableList())
        } else {
            friendList?.mergeFriends(playFriends)
        }
        AppStateStore.updateEvents.onNext(true)
    }

    /**
     * Sends start with the type and id; state moves to 1 unless finished.
     */
    fun startPlay() {
        AdManager.sendStart(scenarioType, scenarioId)
        if (!finished) {
            state = 1
        }
    }

    /**
     * Calls markRunning while finished still holds its old value, so a finished session sends
     * started without changing state; finished is cleared only afterwards.
     */
    fun stopScenario() {
        markRunning()
        finished = false
        AnalyticsTracker.logStarted(scenarioId, stageId)
    }

    /**
     * Moves state to 3 and forwards the message confirmation.
     */
    fun onOkMsg(message: Message) {
        state = 3
        AdManager.sendOkMsg(message)
    }

    /**
     * Publishes the writing flag, then signals ready through resetToPending.
     */
    fun setWriting(writing: Boolean) {
        AppStateStore.completeEvents.onNext(writing)
        resetToPending()
    }

    /**
     * Requires a non-null message; the !! throws otherwise. Sets state 101, keeps the message,
     * stores the writing text as the room's recent chat and publishes the message on the secondary
     * stream.
     */
    fun onWriting(message: Message?) {
        state = 101
        writingMessage = message!!
        messageTimestamp = message.timestamp
        DBControl.updatePlayRoom(message.scenarioId, message.roomId, AppHelper.getString(R.string.message_writing))
        AppStateStore.secondaryMessageEvents.onNext(message)
    }

    /**
     * Sets state 100 and stores the choice. A countdown starts only for a positive maxTime; with 0
     * no timer runs and a later stopTimer sends nothing.
     */
    fun onSelect(selectInfo: SelectInfo) {
        state = 100
        this.selectInfo = selectInfo
        messageTimestamp = selectInfo.timestamp
        if (selectInfo.maxTime > 0) {
            startTimer(selectInfo.roomId, selectInfo.maxTime)
        }
        AppStateStore.selectEvents.onNext(selectInfo)
        DBControl.updatePlayRoom(selectInfo.scenarioId, selectInfo.roomId, AppHelper.getString(R.string.message_selecting))
    }

    /**
     * Synchronized on the object so concurrent calls cannot both add the same id; ids already
     * present are skipped, so this method adds no duplicates.
     */
    @Synchronized
    private fun markOpened(list: List<Int>) {
        for (id in list) {
            if (!AppStateStore.selectedIds.contains(id)) {
                AppStateStore.selectedIds.add(id)
            }
        }
    }

    /**
     * Attaches the sender's friend record and, when one is found, marks the sender as joined to
     * the room and active. Callback messages replace the latest callback row instead of adding a
     * new one. The message is stored and published before the duplicate check, so observers see it
     * even when the rest is skipped.
     */
    fun onMessage(message: Message) {
        messageTimestamp = message.timestamp
        message.actor = friendList?.findFriend(message.who)
        if (message.actor != null) {
            roomList?.updateRoomMembership(PlayRoomList.actionJoin, message.who, message.roomId)
            friendList?.activateFriend(message.who)
        }
        if (message.bodyType == Message.BODY_TYPE_CALLBACK) {
            DBControl.upsertRecentSameMessageBodyType(message)
        } else {
            DBControl.insertMessage(message)
        }
        AppStateStore.messageEvents.onNext(message)

        // A callback whose body already equals the room's recent chat ends here, with no
        // notification, room update, badge change or analytics.
        if (message.bodyType == Message.BODY_TYPE_CALLBACK) {
            if (roomList?.getRecentChat(message.roomId) == message.body) {
                return
            }
        }

        val notify = handleIncoming(message, isForeground)
        roomList?.applyMessage(message, notify)
        DBControl.updatePlayRoomAndBadge(message, notify)
        AnalyticsTracker.logPlayReceiveMessage(message)
    }

    private fun handleIncoming(message: Message, isForeground: Boolean): Boolean {
        var notify = false
        // Narration never notifies. Any other type notifies when the app is in the background,
        // when isForeground is not set, or when the message is for a room other than currentRoomId.
        // The result also drives the badge update.
        if (message.type != Message.MSG_TYPE_NARR && (inBackground || !isForeground || currentRoomId != message.roomId)) {
            notifyMessage(message)
            notify = true
        }
        return notify
    }

    /**
     * Sets state 102 and asks observers to close.
     */
    fun onPlay() {
        state = 102
        AppStateStore.closeEvents.onNext(true)
    }

    /**
     * Updates membership and writes a system narration line built from the actor's display name
     * plus the enter or leave text, keyed "enter" or "leave". Only entering activates the friend.
     * The line goes straight to the message stream and database, not through handleIncoming, so it
     * raises no notification here.
     */
    fun onEnterOrLeave(inAndOut: InAndOut, isEnter: Boolean) {
        val saveKey = if (isEnter) "enter" else "leave"
        val roomId = inAndOut.roomId
        val who = inAndOut.who
        val message: String
        val messageId: Int
        val friend = findFriend(who)
        val actorName = friend?.getActorName()
        if (isEnter) {
            roomList?.updateRoomMembership(PlayRoomList.actionJoin, who, roomId)
            friendList?.activateFriend(inAndOut.who)
            messageId = R.string.message_enter
        } else {
            roomList?.updateRoomMembership(PlayRoomList.actionLeave, who, roomId)
            messageId = R.string.message_leave
        }
        message = actorName + AppHelper.getString(messageId)

        val msg = Message(saveKey, scenarioId, stageId, Message.MSG_TYPE_NARR, roomId, "system", Message.BODY_TYPE_INFO, message, inAndOut.timestamp)
        AppStateStore.messageEvents.onNext(msg)
        DBControl.insertMessage(msg)
    }

    /**
     * Records a save-point marker message with an empty body and stores the new progress counts.
     */
    fun onSaved(saveResult: SaveResult) {
        AnalyticsTracker.logPlayPassSavePoint(scenarioId, stageId, saveResult.saveKey)
        val message = Message(saveResult.saveKey, scenarioId, stageId, Message.MSG_TYPE_SAVE, saveResult.roomId, "system", Message.BODY_TYPE_INFO, "", saveResult.timestamp)
        messageTimestamp = saveResult.timestamp
        // The next ready payload resets the scenario's messages after this save point.
        lastSaveTime = saveResult.timestamp
        DBControl.insertMessage(message)
        DBControl.updateScenarioProgress(scenarioId, saveResult.progressInfo)
        AppStateStore.messageEvents.onNext(message)
    }

    /**
     * The first call wraps a mutable copy, later calls merge; in both cases every room is
     * refreshed afterwards.
     */
    fun setRooms(playRooms: List<PlayRoom>) {
        if (roomList == null) {
            roomList = PlayRoomList(playRooms.toMutableList())
        } else {
            roomList?.mergeRooms(playRooms)
        }
        roomList?.refreshAllRooms()
    }

    /**
     * Sends stop for the scenario and logs it.
     */
    fun resumeScenario() {
        AdManager.sendStop(scenarioId)
        AnalyticsTracker.logStop(scenarioId, stageId)
    }

    /**
     * Routes the effect by type: actor name and image changes update the friend, refresh the rooms
     * showing that actor and publish a lock event; actor background and message change only the
     * friend; BACKGROUND changes one room; DEL_MSG clears the room's recent chat and deletes
     * messages from the effect's timestamp with a count taken from value; OPEN records ids. Other
     * types are ignored.
     */
    private fun applyEffect(info: EffectInfo) {
        val who = info.who
        val value = info.value
        val roomId: Int
        when (info.getEffectType()) {
            EffectInfo.Companion.EffectType.ACT_NAME -> {
                friendList?.updateEffectName(who, value)
                roomList?.refreshRoomsFor(who)
                AppStateStore.lockEvents.onNext(true)
            }
            EffectInfo.Companion.EffectType.ACT_IMAGE -> {
                friendList?.updateEffectImage(who, value)
                roomList?.refreshRoomsFor(who)
                AppStateStore.lockEvents.onNext(true)
            }
            EffectInfo.Companion.EffectType.ACT_BACKGROUND -> friendList?.updateEffectBackground(who, value)
            EffectInfo.Companion.EffectType.ACT_MESSAGE -> friendList?.updateEffectMessage(who, value)
            EffectInfo.Companion.EffectType.BACKGROUND -> {
                roomId = info.roomId
                roomList?.updateEffectBackground(roomId, value)
            }
            EffectInfo.Companion.EffectType.DEL_MSG -> {
                roomId = info.roomId
                DBControl.updatePlayRoom(info.scenarioId, roomId, "")
                DBControl.deleteMessage(scenarioId, roomId, info.timestamp, value.toIntDefaultOne())
            }
            EffectInfo.Companion.EffectType.OPEN -> {
                // value is a comma-separated id list, so "3,5" marks ids 3 and 5; each part must
                // parse as an integer, since toInt throws NumberFormatException otherwise.
                val valueArr = value.split(",")
                markOpened(valueArr.map { it.toInt() })
            }
            else -> {
            }
        }
    }

    /**
     * Notifies only when the room is not the one on screen. The message has no key, stage,
     * timestamp or actor, so its title comes from the who text.
     */
    private fun postInfoMessage(scenarioId: Int, roomId: Int, who: String, body: String) {
        if (currentRoomId != roomId) {
            val message: Message = Message("", scenarioId, "", Message.MSG_TYPE_RECV, roomId, who, Message.BODY_TYPE_INFO, body, 0)
            notifyMessage(message)
        }
    }

    /**
     * Shows a system notification that opens PlayActivity on the message's room. Sent messages,
     * narration and line bodies never notify, and nothing is shown while GameManager.activity is
     * null.
     */
    private fun notifyMessage(message: Message) {
        // 알림 생성
        if (message.type == Message.MSG_TYPE_SENT) return
        if (message.type == Message.MSG_TYPE_NARR) return
        if (message.bodyType == Message.BODY_TYPE_LINE) return

        if (GameManager.activity == null) return
        val context = RolePlApplication.context

        val intent = Intent(context, PlayActivity::class.java)
        intent.putExtra("scenario_id", scenarioId)
        intent.putExtra("room_id", message.roomId)
        intent.putExtra("title", "")
        intent.putExtra("background", "")
        intent.putExtra("game_start", false)
        intent.putExtra("save_key", "")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so tapping opens the room of the latest notified message.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // The channel id depends on the vibration setting.
        val channelId = AppHelper.getString(if (Account.vibration) R.string.default_notification_channel_id else R.string.default_notification_channel_id_vibration)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Media, call, promotion and image bodies show a fixed label, and an image path that
        // ImageHelper treats as emoji gets the emoji label. Other bodies show the link label when
        // they start with http in any letter case, else the text with each literal backslash-n
        // pair replaced by a space.
        var text = when (message.bodyType) {
            Message.BODY_TYPE_SOUND -> {
                AppHelper.getString(R.string.message_body_type_sound)
            }
            Message.BODY_TYPE_VIDEO -> {
                AppHelper.getString(R.string.message_body_type_video)
            }
            Message.BODY_TYPE_PROMOTION -> {
                AppHelper.getString(R.string.message_body_type_promotion)
            }
            Message.BODY_TYPE_CALL_COMPLETE -> {
                AppHelper.getString(R.string.message_body_type_call_complete)
            }
            Message.BODY_TYPE_CALL_PASS -> {
                AppHelper.getString(R.string.message_body_type_call_pass)
            }
            Message.BODY_TYPE_IMAGE -> {
                if (ImageHelper.isEmojiPath(message.body)) {
                    AppHelper.getString(R.string.message_body_type_emoji)
                } else {
                    AppHelper.getString(R.string.message_body_type_image)
                }
            }
            else -> {
                if (message.body.startsWith("http", true)) {
                    AppHelper.getString(R.string.message_body_type_link)
                } else {
                    message.body.replace("\\n", " ")
                }
            }
        }
        // Messages posted with the notify text as sender use that text as title; otherwise the
        // actor's display name is used, and a null or empty name becomes four spaces.
        val actorName = if (message.who == AppHelper.getString(R.string.notify)) {
            AppHelper.getString(R.string.notify)
        } else {
            message.actor?.getActorName().let {
                if (it == "" || it == null) "    " else it
            }
        }
        val builder = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setContentTitle(actorName)
            setContentText(text)
            setAutoCancel(true)
            setPriority(NotificationCompat.PRIORITY_MAX)
            setDefaults(NotificationCompat.DEFAULT_ALL)
            setContentIntent(pendingIntent)
        }
        // With vibration off, API 26 and later gets a high-importance channel with a zero
        // vibration pattern, and the builder drops vibration from its defaults, keeping sound and
        // lights.
        if (!Account.vibration) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
                channel.enableVibration(true)
                channel.vibrationPattern = longArrayOf(0)
                notificationManager.createNotificationChannel(channel)
            }
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
            builder.setVibrate(longArrayOf(0))
        }
        // The fixed id 1 makes each notification replace the previous one, so this method shows at
        // most one at a time.
        notificationManager.notify(1, builder.build())
    }

    /**
     * Creates one PlayFriend per actor, in the order of the collection. Static fields come from
     * the actor; status and effect fields come from the saved entry with the same actor key, and
     * when several match the last one wins. Actors without a saved entry start with
     * FRIEND_STATUS_NO_MSG and empty effects; saved entries with no actor are dropped.
     */
    private fun buildFriends(scenarioId: Int, actors: Collection<Actor>, list: List<PlayFriend>?): ArrayList<PlayFriend> {
        val friends = ArrayList<PlayFriend>()
        for (actor in actors) {
            var status = PlayFriend.FRIEND_STATUS_NO_MSG
            var effectName = ""
            var effectMessage = ""
            var effectImage = ""
            var effectBackground1 = ""
            var effectBackground2 = ""
            if (list != null && list.isNotEmpty()) {
                for (tmp in list) {
                    if (tmp.actor == actor.who) {
                        status = tmp.status
                        effectName = tmp.effectName
                        effectMessage = tmp.effectMessage
                        effectImage = tmp.effectImage
                        effectBackground1 = tmp.effectBackground1
                        effectBackground2 = tmp.effectBackground2
                    }
                }
            }
            val playFriend = PlayFriend(
                id = 0,
                scenarioId = scenarioId,
                actor = actor.who,
                name = actor.name,
                message = actor.message,
                image = actor.image,
                background1 = actor.background,
                background2 = actor.image2,
                type = actor.type,
                status = status,
                gold = actor.gold,
                order = actor.order,
                description = actor.description,
                os = "android",
                effectName = effectName,
                effectMessage = effectMessage,
                effectImage = effectImage,
                effectBackground1 = effectBackground1,
                effectBackground2 = effectBackground2,
            )
            friends.add(playFriend)
        }
        return friends
    }

    /**
     * Same merge as buildFriends, keyed by room id. Title, type and images always come from the
     * room payload; member list and count, status, recent chat, badge, timestamp and effects come
     * from the saved room when one matches. Unmatched rooms start with ROOM_STATUS_NO_MSG, badge 0
     * and timestamp 0.
     */
    private fun buildRooms(scenarioId: Int, rooms: Collection<Room>, list: List<PlayRoom>?): ArrayList<PlayRoom> {
        val playRooms = ArrayList<PlayRoom>()
        for (room in rooms) {
            var status = PlayRoom.ROOM_STATUS_NO_MSG
            var recentChat = ""
            var badge = 0
            var timestamp: Long = 0
            var effectImage = ""
            var effectTitle = ""
            var effectBackground = ""
            // joinToString separates with ", ", so actors a and b become "a, b".
            var actorList = room.actor_list.joinToString()
            var actorNum = room.actor_num
            if (list != null && list.isNotEmpty()) {
                for (tmp in list) {
                    if (tmp.roomId == room.id) {
                        actorList = tmp.actorList
                        actorNum = tmp.actorNum
                        status = tmp.status
                        recentChat = tmp.recentChat
                        badge = tmp.badge
                        timestamp = tmp.timestamp
                        effectImage = tmp.effectImage
                        effectTitle = tmp.effectTitle
                        effectBackground = tmp.effectBackground
                    }
                }
            }
            val playRoom = PlayRoom(
                id = 0,
                scenarioId = scenarioId,
                roomId = room.id,
                type = room.type,
                actorList = actorList,
                actorNum = actorNum,
                title = room.title,
                titleLock = room.titleLock,
                image = room.image,
                image1 = room.image1,
                image2 = room.image2,
                image3 = room.image3,
                image4 = room.image4,
                background = room.background,
                status = status,
                recentChat = recentChat,
                badge = badge,
                timestamp = timestamp,
                os = "android",
                effectImage = effectImage,
                effectTitle = effectTitle,
                effectBackground = effectBackground,
            )
            playRooms.add(playRoom)
        }
        return playRooms
    }

    /**
     * Combines scenario and role details with the progress status and save counts, stamped with
     * the current time in microseconds.
     */
    private fun buildPlayScenario(info: ScenarioInfo, info1: ProgressInfo): PlayScenario {
        val now = AppHelper.currentTimeMicros
        val roleInfo = info.roleInfo
        val playScenario = PlayScenario(
            0,
            info.scenarioType,
            info.scenarioId,
            info.scenarioTitle,
            info.scenarioImage,
            info.stageId,
            info.stageType,
            info.stageImage,
            info.stageTitle,
            info.stageSubTitle,
            roleInfo.type,
            roleInfo.key,
            roleInfo.actor,
            roleInfo.name,
            roleInfo.message,
            roleInfo.image,
            roleInfo.background,
            info1.status,
            info1.totalSaveNum,
            info1.openSaveNum,
            info1.userSaveNum,
            0,
            now,
            info.activation,
        )
        return playScenario
    }

    // 선택 제한 시간 타이머의 매 초 진행 처리
    private class TimerTick(private val maxTime: Int, private val roomId: Int) : Consumer<Long> {
        /**
         * Called once per tick. Example with maxTime 10: tick 0 gives progress 100 and 10 left;
         * tick 3 gives 1 - 0.3 = 0.7, so progress 70 and 7 left; tick 10 gives 0 and 0, after
         * which the countdown is cleared. Ticks are published only while timerRunning holds, so
         * none follow stopTimer.
         */
        override fun accept(value: Long) {
            val progress = ((1.0 - value.toFloat() / maxTime) * 100).roundToLong()
            val remaining = (maxTime - value).toInt()
            if (timerRunning) {
                AppStateStore.timerEvents.onNext(TimerInfo(roomId, remaining, maxTime, progress))
            }
            // The check uses >= so the countdown ends on the tick equal to maxTime, after that
            // tick has been published.
            if (value >= maxTime) {
                timerDisposable.clear()
                timerRunning = false
            }
        }
    }

    // 타이머 오류 시 타이머 정리
    private object TimerError : Consumer<Throwable> {
        /**
         * An error ends the countdown the same way as expiry, without publishing a zeroed
         * TimerInfo.
         */
        override fun accept(value: Throwable) {
            timerDisposable.clear()
            timerRunning = false
        }
    }
}
