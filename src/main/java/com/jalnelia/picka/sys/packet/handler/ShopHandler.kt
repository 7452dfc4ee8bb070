/*
 * Routes gacha sub-commands: the gacha list and the reward list from a successful draw are parsed
 * and pushed to their AppStateStore streams, and a failed draw's reason is sent to analytics. Any
 * other sub-command is ignored.
 */
package com.jalnelia.picka.sys.packet.handler

import com.jalnelia.picka.data.protocol.Protocol
import com.jalnelia.picka.data.protocol.model.Packet
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.state.AppStateStore

class ShopHandler : BasePacketHandler() {

    override fun handle(packet: Packet) {
        when (packet.sub) {
            GachaSubCommand.GACHA_LIST.key -> {
                val gachaList = Protocol.getGachaList(packet.value)
                AppStateStore.gachaList.onNext(gachaList)
            }


            GachaSubCommand.OK_GACHA.key -> {
                val rewardList = Protocol.getRewardList(packet.value)
                AppStateStore.rewardList.onNext(rewardList)
            }

            GachaSubCommand.ERROR_GACHA.key -> {
                // The cast throws if the reason is missing or is not a String, so no analytics
                // event is logged then.
                val reason = packet.value["reason"] as String
                AnalyticsTracker.logFreeshopGachaErrorOpen(reason)
            }
        }
    }

    enum class GachaSubCommand(val key: String) {
        GACHA_LIST("gacha_list"),
        OK_GACHA("ok_gacha"),
        ERROR_GACHA("error_gacha")
    }
}
