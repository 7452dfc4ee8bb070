package com.jalnelia.picka.sys.packet.handler

import com.jalnelia.picka.data.db.DBControl
import com.jalnelia.picka.data.protocol.model.AutopassInfo
import com.jalnelia.picka.data.protocol.model.BatteryInfo
import com.jalnelia.picka.data.protocol.model.GoldInfo
import com.jalnelia.picka.data.protocol.model.TermCurrency
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util.AppHelper

/**
 * The grant helpers store the server's totals as they are, never adding to the current values.
 */
abstract class BasePacketHandler {
    fun grantAutopass(info: AutopassInfo?, action: () -> Unit) {
        info?.let {
            AppStateStore.instance.apply {
                loadedStateFlag.a(true)
                elapsedTime.a(it.endTime)
                action()
            }
        } ?: run {
            AppStateStore.instance.loadedStateFlag.a(false)
        }
    }

    fun grantBattery(info: BatteryInfo?) {
        info?.let {
            // When userInfo is null only the database is updated.
            AppStateStore.instance.userInfo?.battery = it.totalBattery
            DBControl.updateUserBattery(it.totalBattery)
        }
    }

    fun grantGold(info: GoldInfo?) {
        info?.let {
            AppStateStore.instance.userInfo?.gold = it.totalGold
            DBControl.updateUserGold(it.totalGold)
        }
    }

    fun grantTermCurrency(currency: TermCurrency?) {
        AppStateStore.instance.apply {
            termCurrency = currency
            // True only while now is at or before endTime, so endTime must be in microseconds. A
            // null currency or termBattery compares against 0 and gives false.
            flagStates.a(AppHelper.instance.getCurrentTimeMicros() <= (currency?.termBattery?.endTime ?: 0L))
        }
    }
}
