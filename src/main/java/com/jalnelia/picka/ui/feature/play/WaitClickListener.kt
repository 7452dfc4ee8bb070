/*
 * A one-method callback that hands over the WaitInfo of the tapped row; the implementer decides
 * what the tap does.
 */
package com.jalnelia.picka.ui.feature.play

import com.jalnelia.picka.data.protocol.model.WaitInfo

/**
 * Called when a wait row in the message list is tapped (WaitInfoListener is PlayActivity's one).
 */
interface WaitClickListener {
    fun onWaitClick(waitInfo: WaitInfo)
}
