/*
 * Handles a battery purchase reply. The packet's power info is published first, whatever the
 * sub-code. An ok sub-code then grants the parsed battery, emits a true event and logs the amounts
 * to analytics. A fail sub-code only emits a false event, and any other sub-code stops after the
 * power update.
 */
package com.jalnelia.picka.sys.packet.handler

import com.jalnelia.picka.data.protocol.Protocol
import com.jalnelia.picka.data.protocol.model.Packet
import com.jalnelia.picka.livedata.Event
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AppStateStore

class AdHandler : BasePacketHandler() {

    override fun handle(packet: Packet) {
        val appStore = AppStateStore
        // This runs before the sub-code check, so unrecognised sub-codes still publish power info.
        appStore.powerEvents.onNext(Protocol.getPowerInfo(packet.value))
        if (packet.sub == BuyBatteryCode.OK_BUY_BATTERY.label) {
            val info = Protocol.getBatteryInfo(packet.value)
            grantBattery(info)
            appStore.booleanEvents.onNext(Event(true))
            // If the battery info is null, both logged amounts fall back to 0.
            AnalyticsTracker.logFreeshopVideoadsGetBattery(
                UserSession.scenarioId,
                info?.battery ?: 0,
                info?.totalBattery ?: 0
            )
        } else if (packet.sub == BuyBatteryCode.FAIL_BUY_BATTERY.label) {
            appStore.booleanEvents.onNext(Event(false))
        }
    }

    enum class BuyBatteryCode(val label: String) {
        OK_BUY_BATTERY("ok_buy_battery"),
        FAIL_BUY_BATTERY("fail_buy_battery"),
    }
}
