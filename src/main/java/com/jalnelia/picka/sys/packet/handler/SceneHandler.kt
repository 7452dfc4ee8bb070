/*
 * Routes play-scene packets by their sub-command string into the shared AppStateStore streams,
 * UserSession, Account and the local database. Ready and loaded packets both push the ready info
 * and bundle benefit into the store before UserSession is started or restored. The ready packet
 * then feeds each message it carries back through this same dispatcher. Message, enter and leave
 * packets reach UserSession only from the error callback of a database duplicate check that runs
 * on io and reports on the main thread. A sub-command matching no key is ignored.
 */
package com.jalnelia.picka.sys.packet.handler

import android.util.Log
import androidx.activity.viewModels
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.db.DBControl
import com.jalnelia.picka.data.protocol.Protocol
import com.jalnelia.picka.data.protocol.model.BundleBenefitInfo
import com.jalnelia.picka.data.protocol.model.Packet
import com.jalnelia.picka.data.protocol.model.ReadyInfo
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.GameManager
import com.jalnelia.picka.sys.network.SocketClient
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.feature.main.MainViewModel
import com.jalnelia.picka.ui.feature.play.review.ReviewDialogHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SceneHandler : BasePacketHandler() {

    override fun handle(packet: Packet) {
        when (packet.sub) {
            PlaySubCommand.READY_TO_START.key -> {
                val readyInfo = Protocol.getReadyInfo(packet.value)
                applyReadyInfo(readyInfo)
                applyBundleBenefit(readyInfo.bundleBenefitInfo)
                UserSession.startFromReady(readyInfo)
                // Each nested packet goes through this same `when`, so it can reach any branch,
                // including another ready packet; a null list is skipped.
                readyInfo.msgList?.forEach { handle(it) }
            }

            // Unlike the ready branch, this one also grants gold parsed from the same packet value
            // and restores the session instead of starting it; it handles no nested messages.
            PlaySubCommand.LOADED.key -> {
                val loadedReadyInfo = Protocol.getReadyInfo(packet.value)
                applyReadyInfo(loadedReadyInfo)
                applyBundleBenefit(loadedReadyInfo.bundleBenefitInfo)
                grantGold(Protocol.getGoldInfo(packet.value))
                UserSession.restoreFromReady(loadedReadyInfo)
            }

            PlaySubCommand.UPDATE_BUNDLE_BENEFIT.key -> {
                val bundleBenefitInfo = Protocol.getBundleBenefitInfo(packet.value)
                Log.d("NetManager", "bundleBenefitInfo : $bundleBenefitInfo")
                applyBundleBenefit(bundleBenefitInfo)
            }

            PlaySubCommand.FINALLY_START.key -> {
                val scenarioId = Protocol.getScenarioId(packet.value)
                // A start for any other scenario is ignored, so the session keeps running and the
                // socket queue is not paused.
                if (scenarioId == UserSession.scenarioId) {
                    UserSession.stopScenario()
                    SocketClient.pauseQueue()
                }
            }

            PlaySubCommand.DONE.key -> {
                val userInfo = Protocol.getUserInfo(packet.value)
                // When no user info is parsed, the account and database keep their old name and
                // version, but the play result below is still stored and emitted.
                if (userInfo != null) {
                    AppStateStore.userInfo = userInfo
                    Account.userName = userInfo.username
                    Account.version = userInfo.version
                    DBControl.updateUserName(userInfo.username)
                    AnalyticsTracker.logTutorialCompleted(userInfo.username)
                }
                val playDone = Protocol.getPlayDone(packet.value)
                // The value is stored before the event fires, so a subscriber that reads
                // AppStateStore.playDone already sees the new result; UserSession is told last.
                AppStateStore.playDone = playDone
                AppStateStore.playDoneEvents.onNext(playDone)
                UserSession.onDone(playDone)
            }

            PlaySubCommand.OPEN.key -> {
                val openScenario = Protocol.getOpenScenario(packet.value)
                AppStateStore.openScenario = openScenario
                AppStateStore.openScenarioEvents.onNext(openScenario)
                // The opened id is appended to selectedIds only if it is not already there.
                addScenarioIds(listOf(openScenario.openScenarioId))
                UserSession.onOpenScenario()
            }

            PlaySubCommand.OK_BACKUP.key -> {
                // Asks to activate the scenario at the currently selected index; the error-stop
                // branch sends the same request and also resets the session state to 0.
                AdManager.sendActivateScenario(AppStateStore.selectedIndex)
            }

            PlaySubCommand.OK_ACTIVATE.key -> {
                val scenarioId = Protocol.getScenarioId(packet.value)
                // With no user info loaded, the safe call skips this assignment, but the database
                // is still updated.
                AppStateStore.userInfo?.activeScenarioId = scenarioId
                DBControl.updateActiveScenario(scenarioId)
                // The cached friend and room lists are cleared so they are not reused for the
                // newly active scenario.
                UserSession.friendList = null
                UserSession.roomList = null
                // With no current activity, the scenario is not loaded here; the delegate resolves
                // the MainViewModel scoped to that activity.
                GameManager.activity?.run {
                    val mainViewModel by viewModels<MainViewModel>()
                    mainViewModel.loadScenario(scenarioId)
                }
            }

            PlaySubCommand.ERROR_STOP.key -> {
                AdManager.sendActivateScenario(AppStateStore.selectedIndex)
                UserSession.state = 0
            }

            PlaySubCommand.REQ_SAVE.key -> {
                UserSession.saveLatestState()
            }

            PlaySubCommand.OK_SAVE.key -> {
                val saveData = Protocol.getSaveResult(packet.value)
                UserSession.onSaved(saveData)
            }

            PlaySubCommand.SAVE_LIST.key -> {
                // A null list returns from handle without emitting anything.
                val saveDataList = Protocol.getSaveList(packet.value) ?: return
                AppStateStore.saveDataList.onNext(saveDataList)
            }

            PlaySubCommand.CONTINUE.key -> {
                val scenarioId = Protocol.getScenarioId(packet.value)
                // The stage id is stored in the session first, then read back for the review
                // target and the database row for this scenario.
                UserSession.stageId = Protocol.getStageId(packet.value)
                ReviewDialogHelper.updatePlayedReviewTarget(UserSession.stageId)
                DBControl.updateStageId(scenarioId, UserSession.stageId)
            }

            PlaySubCommand.STORY.key -> {
                val scenario = Protocol.getScenario(packet.value)
                AppStateStore.scenarioEvents.onNext(scenario)
            }

            PlaySubCommand.GET_ASSET.key -> {
                val userAsset = Protocol.getUserAsset(packet.value)
                AppStateStore.userAssetEvents.onNext(userAsset)
                // The map is copied, the entry for this key is replaced or added, and the whole
                // map is reassigned, so the session's previous map object is never mutated; the
                // event fires before the session is updated.
                val assets = UserSession.userAssets.toMutableMap()
                assets[userAsset.key] = userAsset
                UserSession.userAssets = assets
            }

            PlaySubCommand.MSG.key -> {
                val msg = Protocol.getMessage(packet.value)
                DBControl
                    .checkDuplicatedMsg(msg.scenarioId, msg.timestamp)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // a stored duplicate is ignored
                    }, {
                        // Because delivery sits in the error callback, a message reaches
                        // UserSession only when the check fails; a check that succeeds drops it.
                        UserSession.onMessage(msg)
                    })
            }

            PlaySubCommand.ENTER.key -> {
                val inAndOut = Protocol.getInAndOut(packet.value)
                DBControl
                    .checkDuplicatedMsg(inAndOut.scenarioId, inAndOut.timestamp)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // a stored duplicate is ignored
                    }, {
                        // `true` marks an enter; the leave branch below passes `false` after the
                        // same duplicate check.
                        UserSession.onEnterOrLeave(inAndOut, true)
                    })
            }

            PlaySubCommand.LEAVE.key -> {
                val inAndOut = Protocol.getInAndOut(packet.value)
                DBControl
                    .checkDuplicatedMsg(inAndOut.scenarioId, inAndOut.timestamp)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // a stored duplicate is ignored
                    }, {
                        UserSession.onEnterOrLeave(inAndOut, false)
                    })
            }
        }
    }

    /**
     * The play speed is pushed to the progress stream, loading is cleared, and autopass is granted
     * with the tooltip action as its callback.
     */
    private fun applyReadyInfo(readyInfo: ReadyInfo) {
        AppStateStore.progressPercent.onNext(readyInfo.playSpeed)
        AppStateStore.loading.onNext(false)
        grantAutopass(readyInfo.autopassInfo, SideMenuToolTipAction)
    }

    /**
     * Both streams get a value in either case: a missing benefit emits false and the store's empty
     * data rather than skipping the update.
     */
    private fun applyBundleBenefit(bundleBenefitInfo: BundleBenefitInfo?) {
        if (bundleBenefitInfo == null) {
            AppStateStore.loadedState.onNext(false)
            AppStateStore.dataState.onNext(AppStateStore.emptyData)
        } else {
            AppStateStore.loadedState.onNext(true)
            AppStateStore.dataState.onNext(bundleBenefitInfo)
        }
    }

    /**
     * Locks on this handler instance and appends only ids not yet present, e.g. selectedIds [3, 5]
     * with input [5, 7] becomes [3, 5, 7].
     */
    @Synchronized
    private fun addScenarioIds(scenarioIds: List<Int>) {
        for (id in scenarioIds) {
            if (!AppStateStore.selectedIds.contains(id)) {
                AppStateStore.selectedIds.add(id)
            }
        }
    }

    /**
     * Each key is compared with `packet.sub` in `handle`.
     */
    enum class PlaySubCommand(val key: String) {
        READY_TO_START("ready_to_start"),
        LOADED("loaded"),
        FINALLY_START("finally_start"),
        DONE("done"),
        OPEN("open"),
        OK_BACKUP("ok_backup"),
        OK_ACTIVATE("ok_activate"),
        ERROR_STOP("error_stop"),
        REQ_SAVE("req_save"),
        OK_SAVE("ok_save"),
        SAVE_LIST("save_list"),
        CONTINUE("continue"),
        STORY("story"),
        GET_ASSET("get_asset"),
        MSG("msg"),
        ENTER("enter"),
        LEAVE("leave"),
        UPDATE_BUNDLE_BENEFIT("update_bundle_benefit")
    }
    /**
     * Emits true on optionEnabled while the account has not yet seen the side-menu tooltip, and
     * false after that.
     */
    private object SideMenuToolTipAction : () -> Unit {
        override fun invoke() {
            if (!Account.isSawSideMenuToolTip) {
                AppStateStore.optionEnabled.onNext(true)
            } else {
                AppStateStore.optionEnabled.onNext(false)
            }
        }
    }
}
