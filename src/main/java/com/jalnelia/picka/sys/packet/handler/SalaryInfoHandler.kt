/*
 * Publishes the parsed salary info, then overwrites the cached and stored battery with its
 * totalBattery. These are the same two writes grantBattery makes for non-null info.
 */
package com.jalnelia.picka.sys.packet.handler

import com.jalnelia.picka.data.db.DBControl
import com.jalnelia.picka.data.protocol.Protocol
import com.jalnelia.picka.data.protocol.model.Packet
import com.jalnelia.picka.sys.state.AppStateStore

class SalaryInfoHandler : BasePacketHandler() {
    override fun handle(packet: Packet) {
        val salary = Protocol.getSalaryInfo(packet.value)
        AppStateStore.apply {
            salaryEvents.onNext(salary)
            userInfo?.battery = salary.totalBattery
            DBControl.updateUserBattery(salary.totalBattery)
        }
    }
}
