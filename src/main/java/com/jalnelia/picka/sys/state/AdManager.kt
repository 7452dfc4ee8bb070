/*
 * Builds each outgoing request with the matching Protocol builder and hands it to SocketClient;
 * the object holds no state of its own. Most requests go through sendPlay2. The exceptions are
 * sendLogin, which alone uses sendOrQueue, and sendRestoreMembership, which alone uses
 * sendImmediate. Packet handlers also call in here: ComeOnInHandler's push-token listener uses
 * sendPushToken.
 */
package com.jalnelia.picka.sys.state

import com.jalnelia.picka.data.db.room.entity.PlayFriend
import com.jalnelia.picka.data.db.room.entity.PlayRoom
import com.jalnelia.picka.data.protocol.Protocol
import com.jalnelia.picka.data.protocol.model.LoginInfo
import com.jalnelia.picka.data.protocol.model.Message
import com.jalnelia.picka.data.protocol.model.RoleInfo
import com.jalnelia.picka.data.protocol.model.WaitInfo
import com.jalnelia.picka.sys.network.SocketClient

object AdManager {

    /**
     * Called by the push-token listener with the current Account.userId, and only when the token
     * has changed.
     */
    fun sendPushToken(userId: String, token: String) {
        SocketClient.sendPlay2(Protocol.savePushToken(userId, token))
    }

    /**
     * Here type is an Int, unlike sendOkCode, where it is a String.
     */
    fun sendCodeCheck(type: Int, code: String) {
        SocketClient.sendPlay2(Protocol.reqCodeCheck(type, code))
    }

    fun sendCodeUseGold(id: Int, gold: Int) {
        SocketClient.sendPlay2(Protocol.reqCodeUseGold(id, gold))
    }

    fun sendGachaList() {
        SocketClient.sendPlay2(Protocol.reqGachaList())
    }

    fun sendPowerInfo() {
        SocketClient.sendPlay2(Protocol.reqPowerInfo())
    }

    fun sendPurchaseList() {
        SocketClient.sendPlay2(Protocol.reqPurchaseList())
    }

    fun sendSalary(lastSendTime: Long) {
        SocketClient.sendPlay2(Protocol.reqSalary(lastSendTime))
    }

    /**
     * Needs the slot alone, whereas sendLoad also takes a saveKey.
     */
    fun sendSaveList(slot: Int) {
        SocketClient.sendPlay2(Protocol.reqSaveList(slot))
    }

    fun sendScenario(id: Int) {
        SocketClient.sendPlay2(Protocol.reqScenario(id))
    }

    fun sendEndingbookSlot() {
        SocketClient.sendPlay2(Protocol.reqUserEndingbookSlot())
    }

    fun sendVerifyCoupon(code: String) {
        SocketClient.sendPlay2(Protocol.reqVerifyCouponCode(code))
    }

    /**
     * Shares its parameter list with sendBackup but builds the request with Protocol.save. The
     * nullable role, friend and room arguments are passed as given.
     */
    fun sendSave(
        slot: Int,
        roleInfo: RoleInfo?,
        friends: List<PlayFriend>?,
        rooms: List<PlayRoom>?
    ) {
        Protocol.save(slot, roleInfo, friends, rooms).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendSelected(num: Int, ackId: String, nextDay: Int) {
        Protocol.selected(num, ackId, nextDay).let {
            SocketClient.sendPlay2(it)
        }
    }

    /**
     * Needs both the scenario and the day index, whereas sendStarted and sendStop take only the
     * scenario id.
     */
    fun sendStart(scenarioId: Int, dayIndex: Int) {
        Protocol.start(scenarioId, dayIndex).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendStarted(scenarioId: Int) {
        Protocol.started(scenarioId).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendStop(scenarioId: Int) {
        Protocol.stop(scenarioId).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendUpdatePlaySpeed(scenarioId: Int, playSpeed: Int) {
        Protocol.updatePlaySpeed(scenarioId, playSpeed).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendUpdateUserName(userName: String) {
        SocketClient.sendPlay2(Protocol.reqUpdateUserName(userName))
    }

    fun sendUseGifticon(goodsId: Int) {
        Protocol.useGifticon(goodsId).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendWakeUp(waitInfo: WaitInfo) {
        // Sends the WaitInfo's scenarioId and gold rather than the whole object.
        Protocol.wakeUp(waitInfo.scenarioId, waitInfo.gold).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendActivateScenario(id: Int) {
        SocketClient.sendPlay2(Protocol.activateScenario(id))
    }

    fun sendBackup(
        slot: Int,
        roleInfo: RoleInfo?,
        friends: List<PlayFriend>?,
        rooms: List<PlayRoom>?
    ) {
        // Takes the same inputs as sendSave; only the builder differs, using Protocol.backup
        // instead of Protocol.save.
        Protocol.backup(slot, roleInfo, friends, rooms).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendExchangeBattery() {
        SocketClient.sendPlay2(Protocol.exchangeBattery())
    }

    fun sendBuyProducts(
        productId: String,
        orderId: String,
        purchaseToken: String,
        allowFlag: Boolean,
        scenarioId: Int? = null
    ) {
        // scenarioId defaults to null, so callers without a scenario can omit it. The other four
        // values go to Protocol.buyProducts unchanged.
        Protocol.buyProducts(productId, orderId, purchaseToken, allowFlag, scenarioId).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendCallUseGold(callId: Int, gold: Int) {
        SocketClient.sendPlay2(Protocol.callUseGold(callId, gold))
    }

    fun sendCancelCall(callId: Int) {
        SocketClient.sendPlay2(Protocol.cancelCall(callId))
    }

    fun sendRestoreMembership(userId: String) {
        Protocol.restoreMembership(userId).let {
            // This is the only request here sent with sendImmediate instead of sendPlay2.
            SocketClient.sendImmediate(it)
        }
    }

    fun sendCompleteCall(callId: Int) {
        SocketClient.sendPlay2(Protocol.completeCall(callId))
    }

    fun sendLeaveMember() {
        SocketClient.sendPlay2(Protocol.leaveMember())
    }

    fun sendGifticonList() {
        SocketClient.sendPlay2(Protocol.reqGifticonList())
    }

    fun sendGifticonListCount() {
        SocketClient.sendPlay2(Protocol.reqGifticonListCount())
    }

    fun sendImReady(id: Int) {
        Protocol.imReady(id).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendLoad(slot: Int, saveKey: String) {
        Protocol.load(slot, saveKey).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendLogin(loginInfo: LoginInfo) {
        Protocol.login(loginInfo).let {
            // This is the only request here sent with sendOrQueue. ComeOnInHandler calls
            // SocketClient.flushQueuedPackets once the login reply has been applied.
            SocketClient.sendOrQueue(it)
        }
    }

    /**
     * Passes the whole Message, whereas sendOkMsg sends only its scenarioId and ackId.
     */
    fun sendMsg(message: Message) {
        Protocol.msg(message).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendMsgAck(id: Int, ackId: String) {
        Protocol.msgAck(id, ackId).let {
            SocketClient.sendPlay2(it)
        }
    }

    /**
     * Sends a category along with the call id, unlike sendCancelCall and sendCompleteCall, which
     * send the id alone.
     */
    fun sendOkCall(callId: Int, category: Int) {
        Protocol.okCall(callId, category).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendOkCallback(id: Int) {
        Protocol.okCallback(id).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendOkCode(id: Int, type: String) {
        Protocol.okCode(id, type).let {
            SocketClient.sendPlay2(it)
        }
    }

    /**
     * Pairs an id with an ackId, as sendMsgAck does.
     */
    fun sendOkEffect(id: Int, ackId: String) {
        Protocol.okEffect(id, ackId).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendOkMsg(message: Message) {
        Protocol.okMsg(message.scenarioId, message.ackId).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendOpenGacha(gachaId: String) {
        Protocol.openGacha(gachaId).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendPassCall(id: Int) {
        Protocol.passCall(id).let {
            SocketClient.sendPlay2(it)
        }
    }

    fun sendPassCallback(id: Int) {
        SocketClient.sendPlay2(Protocol.passCallback(id))
    }

    fun sendPong(since: Int) {
        SocketClient.sendPlay2(Protocol.pong(since))
    }
}
