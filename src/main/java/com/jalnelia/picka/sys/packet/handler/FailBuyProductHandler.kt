/*
 * Reports a failed purchase. The UI receives a failure BuyProduct, and analytics receives the
 * server's reason along with the cached gold and battery.
 */
package com.jalnelia.picka.sys.packet.handler

import com.jalnelia.picka.data.protocol.Protocol
import com.jalnelia.picka.data.protocol.model.BuyProduct
import com.jalnelia.picka.data.protocol.model.Packet
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.state.AppStateStore

class FailBuyProductHandler : BasePacketHandler() {

    override fun handle(packet: Packet) {
        val reason = Protocol.getFailBuyReason(packet.value)
        val fail = BuyProduct(false, "", null, null, null, null)
        val appStore = AppStateStore
        appStore.buyProductEvents.onNext(fail)
        // Both values fall back to 0 when no user info is cached.
        val gold = appStore.userInfo?.gold ?: 0
        val battery = appStore.userInfo?.battery ?: 0
        AnalyticsTracker.logFailBuyProduct(reason, gold, battery)
    }
}
