/*
 * Parses the effect info once and passes the same object first to the effect event stream, then to
 * UserSession.onEffect.
 */
package com.jalnelia.picka.sys.packet.handler

import com.jalnelia.picka.data.protocol.Protocol
import com.jalnelia.picka.data.protocol.model.Packet
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AppStateStore

class EffectHandler : BasePacketHandler() {

    override fun handle(packet: Packet) {
        val effectInfo = Protocol.getEffectInfo(packet.value)
        AppStateStore.effectEvents.onNext(effectInfo)
        UserSession.onEffect(effectInfo)
    }
}
