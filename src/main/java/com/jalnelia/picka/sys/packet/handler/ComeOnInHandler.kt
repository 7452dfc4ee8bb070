/*
 * Applies the server's login-success snapshot. Every section is parsed from packet.value and
 * cached in AppStateStore. The local account is then reconciled with the received user, and
 * scenario progress is either restored or updated. Play restarts if an activity exists. Finally
 * the connection is marked RUNNING and a push-token lookup is started, and queued packets are
 * flushed last, after the stores and account are filled.
 */
package com.jalnelia.picka.sys.packet.handler

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.db.DBControl
import com.jalnelia.picka.data.protocol.Protocol
import com.jalnelia.picka.data.protocol.model.Packet
import com.jalnelia.picka.sys.GameManager
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.network.SocketClient
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.sys.type.ConnectionState
import com.jalnelia.picka.ui.feature.main.story.StoryItemType

class ComeOnInHandler : BasePacketHandler() {
    override fun handle(packet: Packet) {
        val userInfo = Protocol.getUserInfo(packet.value)
        val productInfo = Protocol.getProductInfo(packet.value)
        val autoPassProduct = Protocol.getAutoPassProductInfo(packet.value)
        val endingBookProduct = Protocol.getEndingBookProductInfo(packet.value)
        val packageInfo = Protocol.getPackageInfo(packet.value)
        val localScenarios = Protocol.getBackupData(packet.value)
        val serverScenarios = Protocol.getUpdateData(packet.value)
        val termCurrencyInfo = Protocol.getTermCurrencyData(packet.value)

        val appStore = AppStateStore
        appStore.rewards = Protocol.getConnRewardList(packet.value)
        appStore.userInfo = userInfo
        appStore.productInfo = productInfo
        appStore.packageInfo = packageInfo
        appStore.productListState.onNext(autoPassProduct)
        appStore.pendingProducts.onNext(endingBookProduct)
        appStore.genres = Protocol.getGenreList(packet.value)
        appStore.storyTabs = Protocol.getTabList(packet.value)
        appStore.storyGroups = Protocol.getStoryList(packet.value, StoryItemType.big)
        appStore.storyCategories = Protocol.getStoryList(packet.value, StoryItemType.normal)
        appStore.storyItems = Protocol.getGenreStoryList(packet.value)
        appStore.selectedIds = Protocol.getOpenScenarioList(packet.value).toMutableSet()

        // update user related data
        var changedId = false
        userInfo?.let {
            // The account is cleared only when a stored id exists and differs. For example, stored
            // "a" with incoming "b" clears the account and sets the flag. An empty stored id just
            // takes the new one without clearing.
            if (Account.userId.isNotEmpty() && Account.userId != it.user_id) {
                //추가 정보들 다 지워
                Account.clearData()
                changedId = true
            }
            // update info
            Account.userId = it.user_id
            Account.userToken = it.token
            Account.userName = userInfo.username
            Account.level = userInfo.level
            Account.version = userInfo.version
            DBControl.updateUser(it)
        }

        // This runs even when userInfo is null.
        grantTermCurrency(termCurrencyInfo)

        // change id flag
        appStore.toggleEvents.onNext(changedId)


        // update scenario data
        if (localScenarios != null) {
            // Backup data wins. When it is present, server status updates are skipped and no
            // signal event is emitted.
            DBControl.restorePlayScenario(localScenarios)
            // Two or more restored scenarios mark the user as not new. One or none leaves the flag
            // as it was.
            if (localScenarios.size >= 2)
                Account.newbie = false
        } else {
            serverScenarios?.let {
                for (updateInfo in serverScenarios) {
                    DBControl.updateScenarioStatus(updateInfo.scenarioId, updateInfo.status)
                }
            }
            // This event is emitted even when the update list is null.
            appStore.signalEvents.onNext(true)
        }

        val r = GameManager
        // Play restarts only when an activity is attached, and finished is set before startPlay is
        // called.
        if (r.activity != null) {
            UserSession.finished = true
            UserSession.startPlay()
        }

        r.state = ConnectionState.RUNNING
        try {
            // The token arrives asynchronously. Any exception thrown while registering is caught
            // and ignored, so the flush below still runs.
            FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(PushTokenListener)
        } catch (e: Exception) {
        }

        SocketClient.flushQueuedPackets()
    }

    // Sends the push token to the server when it differs from the stored one
    private object PushTokenListener : OnCompleteListener<InstanceIdResult> {
        override fun onComplete(task: Task<InstanceIdResult>) {
            try {
                // Reading the result of a failed task throws, and the surrounding catch drops that
                // exception.
                val token = task.result?.token
                // The new token is stored before sending. The id sent is the one written by handle
                // during login.
                if (token != null && Account.pushToken != token) {
                    Account.pushToken = token

                    val userId = Account.userId
                    AdManager.sendPushToken(userId, token)
                }
            } catch (e: Exception) {
            }
        }
    }
}
