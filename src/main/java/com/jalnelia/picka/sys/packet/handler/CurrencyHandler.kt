/*
 * Applies server currency updates by sub-code. The update_battery sub-code grants battery only,
 * update_currency grants battery and then gold, and any other sub-code is ignored.
 */
package com.jalnelia.picka.sys.packet.handler

import com.jalnelia.picka.data.protocol.Protocol
import com.jalnelia.picka.data.protocol.model.Packet

class CurrencyHandler : BasePacketHandler() {
    override fun handle(packet: Packet) {
        when (packet.sub) {
            CurrencyUpdateType.UPDATE_BATTERY.label -> {
                grantBattery(Protocol.getBatteryInfo(packet.value))
            }

            CurrencyUpdateType.UPDATE_CURRENCY.label -> {
                grantBattery(Protocol.getBatteryInfo(packet.value))
                grantGold(Protocol.getGoldInfo(packet.value))
            }
        }
    }

    /**
     * Labels are compared to packet.sub exactly.
     */
    enum class CurrencyUpdateType(val label: String) {
        UPDATE_BATTERY("update_battery"),
        UPDATE_CURRENCY("update_currency")
    }
}
