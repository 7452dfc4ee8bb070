/*
 * Dispatches gifticon packets by their sub code. List and count responses are parsed by Protocol
 * and published to AppStateStore. A successful use credits the reward through the base grant
 * helpers, shows a toast and asks for a fresh list. A failed use only logs its reason.
 */
package com.jalnelia.picka.sys.packet.handler

import com.jalnelia.picka.R
import com.jalnelia.picka.data.protocol.Protocol
import com.jalnelia.picka.data.protocol.model.Packet
import com.jalnelia.picka.model.type.GifticonValueType
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.util.AppHelper

class GiftIconHandler : BasePacketHandler() {

    /**
     * These are the values compared against packet.sub. A sub that matches none of them falls
     * through handle with no effect.
     */
    enum class GifticonSub(val code: String) {
        OK_LIST("ok_list"),
        OK_LIST_COUNT("ok_list_count"),
        OK_USE("ok_use"),
        ERROR_USE("error_use")
    }

    override fun handle(packet: Packet) {
        val sub = packet.sub
        when {
            // 기프티콘 리스트 응답
            sub == GifticonSub.OK_LIST.code -> {
                AppStateStore.apply {
                    gifticonList.onNext(Protocol.getGifticonList(packet.value))
                }
            }
            // 기프티콘 수 응답
            sub == GifticonSub.OK_LIST_COUNT.code -> {
                AppStateStore.countEvents.onNext(Protocol.getGifticonListCount(packet.value))
            }
            // 사용 성공
            sub == GifticonSub.OK_USE.code -> {
                // 사용 성공 처리
                when (packet.value["value_type"] as String) {
                    // value_type chooses which grant helper gets the nested value map. A type
                    // outside these three grants nothing. The casts throw if the keys are missing
                    // or hold other types.
                    GifticonValueType.BATTERY.value -> {
                        grantBattery(Protocol.getBatteryInfo(packet.value["value"] as Map<*, *>))
                    }
                    GifticonValueType.GOLD.value -> {
                        grantGold(Protocol.getGoldInfo(packet.value["value"] as Map<*, *>))
                    }
                    GifticonValueType.TERM_BATTERY.value -> {
                        grantTermCurrency(Protocol.getTermBatteryInfo(packet.value["value"] as Map<*, *>))
                    }
                }
                // Runs after any value_type, including one that matched no branch, so the toast
                // and list request always follow a successful use.
                AppHelper.showToast(R.string.inventory_gifticon_use_toast)
                AdManager.sendGifticonList()
            }
            // 사용 실패
            sub == GifticonSub.ERROR_USE.code -> {
                // The cast throws if reason is absent or is not a string.
                val reason = packet.value["reason"] as String
                AnalyticsTracker.logCouponErrorUse(reason)
            }
        }
    }

}
