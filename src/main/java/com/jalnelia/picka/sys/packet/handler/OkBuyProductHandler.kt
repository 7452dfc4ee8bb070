/*
 * Applies the result of a product purchase. Protocol builds the product from the packet, and its
 * type decides which balances are granted. Then, for every type, the package info is stored, the
 * product is published on buyProductEvents and the purchase is logged.
 */
package com.jalnelia.picka.sys.packet.handler

import com.jalnelia.picka.data.protocol.Protocol
import com.jalnelia.picka.data.protocol.model.Packet
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.state.AppStateStore

class OkBuyProductHandler : BasePacketHandler() {

    enum class BuyType(val code: String) {
        BATTERY("battery"),
        GOLD("gold"),
        BATTERY_GOLD("battery_gold"),
        PACKAGE("package"),
        TERM_BATTERY("term_battery"),
        AUTOPASS_GOLD("autopass_gold"),
        ENDINGBOOK_GOLD("endingbook_gold")
    }

    override fun handle(packet: Packet) {
        val product = Protocol.getBuyProduct(packet.sub, packet.value)
        when (product.type) {
            BuyType.BATTERY.code -> {
                grantBattery(product.batteryInfo)
            }
            BuyType.GOLD.code -> {
                grantGold(product.goldInfo)
            }
            // Both types grant battery, gold and term currency. Null battery or gold parts are
            // skipped, while a null termCurrency clears the stored one and sets the flag false.
            BuyType.BATTERY_GOLD.code, BuyType.PACKAGE.code -> {
                grantBattery(product.batteryInfo)
                grantGold(product.goldInfo)
                grantTermCurrency(product.termCurrency)
            }
            BuyType.TERM_BATTERY.code -> {
                grantTermCurrency(product.termCurrency)
            }
            BuyType.AUTOPASS_GOLD.code -> {
                grantGold(product.goldInfo)
                // The empty action means only the autopass flags and end time are updated.
                grantAutopass(product.autopassInfo) {}
            }
            BuyType.ENDINGBOOK_GOLD.code -> {
                // The slot event is published only when Protocol returns a slot, but gold is
                // granted either way.
                Protocol.getEndingBookSlot(packet.value)?.let {
                    AppStateStore.endingSlotEvents.onNext(it)
                }
                grantGold(product.goldInfo)
            }

        }
        // Runs even when the type matched no branch, so packageInfo is overwritten by every
        // purchase packet.
        AppStateStore.apply {
            packageInfo = product.packageInfo
            buyProductEvents.onNext(product)
        }
        AnalyticsTracker.logBuyProduct(product)
    }
}
