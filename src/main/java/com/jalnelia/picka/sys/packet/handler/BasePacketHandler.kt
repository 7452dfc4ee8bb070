/*
 * Gives every packet handler a handle method to implement and shared grant helpers. The helpers
 * write server-sent balances into AppStateStore, and battery and gold also into DBControl, so all
 * handlers apply rewards the same way.
 */
package com.jalnelia.picka.sys.packet.handler

import com.jalnelia.picka.data.db.DBControl
import com.jalnelia.picka.data.protocol.model.AutopassInfo
import com.jalnelia.picka.data.protocol.model.BatteryInfo
import com.jalnelia.picka.data.protocol.model.GoldInfo
import com.jalnelia.picka.data.protocol.model.Packet
import com.jalnelia.picka.data.protocol.model.TermCurrency
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util.AppHelper

abstract class BasePacketHandler {
    abstract fun handle(packet: Packet)

    /**
     * With info present, this sets loadedStateFlag true, publishes endTime and then runs action.
     * With null info it only publishes false, and action is skipped.
     */
    fun grantAutopass(info: AutopassInfo?, action: () -> Unit) {
        info?.let {
            AppStateStore.apply {
                loadedStateFlag.onNext(true)
                elapsedTime.onNext(it.endTime)
                action()
            }
        } ?: run {
            AppStateStore.loadedStateFlag.onNext(false)
        }
    }

    fun grantBattery(info: BatteryInfo?) {
        // Null info does nothing. The total replaces the cached value rather than adding to it,
        // and the database write happens even when userInfo is null.
        info?.let {
            AppStateStore.userInfo?.battery = it.totalBattery
            DBControl.updateUserBattery(it.totalBattery)
        }
    }

    fun grantGold(info: GoldInfo?) {
        info?.let {
            AppStateStore.userInfo?.gold = it.totalGold
            DBControl.updateUserGold(it.totalGold)
        }
    }

    fun grantTermCurrency(currency: TermCurrency?) {
        AppStateStore.apply {
            termCurrency = currency
            // Publishes whether the term is still running. With a null currency or termBattery the
            // end falls back to 0L, so the check is false for any positive current time.
            flagStates.onNext(AppHelper.currentTimeMicros <= (currency?.termBattery?.endTime ?: 0L))
        }
    }
}
