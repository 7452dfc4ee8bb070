/*
 * Grants gold parsed from every packet this handler gets, without checking its sub-command.
 */
package com.jalnelia.picka.sys.packet.handler

import com.jalnelia.picka.data.protocol.Protocol
import com.jalnelia.picka.data.protocol.model.Packet

class UpdateGoldInfoHandler : BasePacketHandler() {

    override fun handle(packet: Packet) {
        grantGold(Protocol.getGoldInfo(packet.value))
    }
}
