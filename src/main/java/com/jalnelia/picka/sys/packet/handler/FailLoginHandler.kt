/*
 * Handles a rejected login. The reason becomes AppStateStore.title, and the connection drops back
 * to LOGIN. The title then picks the follow-up: a new-app event for a version error, a notice
 * fetch for maintenance, or a false signal otherwise.
 */
package com.jalnelia.picka.sys.packet.handler

import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.protocol.model.Packet
import com.jalnelia.picka.sys.NoticeFetcher
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.sys.type.AccessDenialReason
import com.jalnelia.picka.sys.type.ConnectionState
import com.jalnelia.picka.sys.GameManager

class FailLoginHandler : BasePacketHandler() {

    override fun handle(packet: Packet) {
        val reason = packet.value["reason"] as? String
        // A missing or non-string reason leaves the previous title in place, and the branch below
        // still acts on it.
        reason?.let {
            val appStore = AppStateStore
            appStore.title = it

            if (appStore.title == AccessDenialReason.DELETED_USER.value) {
                // For a deleted user, the id is kept (falling back to an empty string) and the
                // leave flag is set.
                Account.userId = packet.value["user_id"] as? String ?: ""
                Account.isLeaveRequested = true
            }
        }

        GameManager.state = ConnectionState.LOGIN
        val appStore = AppStateStore
        when (appStore.title) {
            AccessDenialReason.ERROR_VERSON.value -> {
                appStore.newAppEvents.onNext(true)
            }

            AccessDenialReason.SERVER_MAINTENANCE.value -> {
                NoticeFetcher.fetchNotice()
            }

            else -> {
                appStore.signalEvents.onNext(false)
            }
        }
    }
}
