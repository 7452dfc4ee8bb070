/*
 * Routes account-related server packets to local effects by matching packet.sub against the
 * PacketSub code strings. Each branch either changes local account state directly, through
 * DBControl or Account, or parses packet.value with a Protocol helper and pushes the result into
 * an AppStateStore stream for observers. A sub that matches no code falls through the when and
 * does nothing.
 */
package com.jalnelia.picka.sys.packet.handler

import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.db.DBControl
import com.jalnelia.picka.data.protocol.Protocol
import com.jalnelia.picka.data.protocol.model.Packet
import com.jalnelia.picka.sys.network.SocketClient
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util.AppHelper

class UserAccountPacketHandler : BasePacketHandler() {

    /**
     * Each code is compared with packet.sub as a plain string, so renaming a code stops its branch
     * from ever firing.
     */
    enum class PacketSub(val code: String) {
        OK_UPDATE_USERNAME("ok_update_username"),
        FAIL_UPDATE_USERNAME("fail_update_username"),
        OK_DELETE_USER("ok_delete_user"),
        OK_CANCEL_DELETE("ok_cancel_delete"),
        FAIL_CANCEL_DELETE("fail_cancel_delete"),
        UPDATE_TERM_CURRENCY("update_term_currency"),
        PURCHASE_LIST("purchase_list"),
        AUTOPASS_INFO("autopass_info"),
        ENDINGBOOK_SLOT("endingbook_slot"),
        OK_VERIFY_COUPON_CODE("ok_verify_coupon_code"),
        FAIL_VERIFY_COUPON_CODE("fail_verify_coupon_code")
    }

    override fun handle(packet: Packet) {
        when (packet.sub) {
            PacketSub.OK_UPDATE_USERNAME.code -> {
                // The `as String` cast throws if "username" is absent or not a string, so the
                // toast only shows after the name was saved.
                DBControl.updateUserName(packet.value["username"] as String)
                AppHelper.showToast(R.string.toast_change_username)
            }
            PacketSub.FAIL_UPDATE_USERNAME.code -> {
                AppHelper.showToast(R.string.toast_retry_network)
            }
            PacketSub.OK_DELETE_USER.code -> {
                Account.isLeaveRequested = true
                // The leave time is stored here in milliseconds from the local clock, as
                // Account.checkDayOfLeaving reads it.
                Account.leaveDate = System.currentTimeMillis()
                // The flag and leave time are set before resumeEvents emits, so subscribers
                // already see the updated Account values.
                AppStateStore.resumeEvents.onNext(true)
            }
            PacketSub.OK_CANCEL_DELETE.code -> {
                SocketClient.reconnect()
                AppStateStore.refreshEvents.onNext(true)
            }
            PacketSub.FAIL_CANCEL_DELETE.code -> {
                // The safe cast yields null for a missing or non-Double value, and then the stored
                // leaveDate is left unchanged.
                val leaveDate = packet.value["leave_date"] as? Double
                leaveDate?.let {
                    // The value is truncated to Long and then divided by 1000, so 12345.0 becomes
                    // 12.
                    Account.leaveDate = (leaveDate.toLong() / 1000)
                }
                // refreshEvents carries false here and true on OK_CANCEL_DELETE, which lets
                // subscribers tell the two cancel outcomes apart.
                AppStateStore.refreshEvents.onNext(false)
            }
            PacketSub.UPDATE_TERM_CURRENCY.code -> grantTermCurrency(Protocol.getTermCurrencyData(packet.value))
            PacketSub.PURCHASE_LIST.code -> {
                val purchaseList = Protocol.getPurchaseList(packet.value)
                AppStateStore.userPurchases.onNext(purchaseList)
            }
            PacketSub.AUTOPASS_INFO.code -> {
                // The callback is empty, so nothing else runs once the autopass is granted here.
                grantAutopass(Protocol.getAutopass(packet.value)) {}
            }
            PacketSub.ENDINGBOOK_SLOT.code -> {
                val userEndingBookSlot = Protocol.getUserEndingBookSlot(packet.value)
                AppStateStore.endingSlotEvents.onNext(userEndingBookSlot)
            }
            PacketSub.OK_VERIFY_COUPON_CODE.code -> {
                val okCouponCodeVerify = Protocol.getOkCouponCodeVerify(packet.value)
                AppStateStore.verifyEvents.onNext(okCouponCodeVerify)
            }
            PacketSub.FAIL_VERIFY_COUPON_CODE.code -> {
                val failCouponCodeVerify = Protocol.getFailCouponCodeVerify(packet.value)
                // Both coupon outcomes go to the same verifyEvents stream, and subscribers tell
                // them apart only by the object Protocol returns.
                AppStateStore.verifyEvents.onNext(failCouponCodeVerify)
            }
        }
    }
}
