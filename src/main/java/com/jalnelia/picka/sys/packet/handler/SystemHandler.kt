/*
 * Shows the message parsed from each system-message packet through SystemMessageManager with the
 * flag true; any other sub-command is ignored.
 */
package com.jalnelia.picka.sys.packet.handler

import com.jalnelia.picka.data.protocol.Protocol
import com.jalnelia.picka.data.protocol.model.Packet
import com.jalnelia.picka.sys.SystemMessageManager

class SystemHandler : BasePacketHandler() {

    override fun handle(packet: Packet) {
        when (packet.sub) {
            SystemMessageSubCommand.MSG.key -> {
                SystemMessageManager.showSystemMessage(Protocol.getSystemMessage(packet.value), true)
            }
        }
    }

    enum class SystemMessageSubCommand(val key: String) {
        MSG("msg")
    }
}
