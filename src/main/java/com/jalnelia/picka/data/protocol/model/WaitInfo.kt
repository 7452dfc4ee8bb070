/*
 * Holds a scenario room's wait state and turns the type string into a WaitStatus once, in init.
 */
package com.jalnelia.picka.data.protocol.model

import com.jalnelia.picka.ui.feature.play.WaitStatus

data class WaitInfo(
    val scenarioId: Int,
    var type: String,
    val roomId: Int,
    var remainSec: Int,
    var gold: Int,
    var isFree: Boolean,
    var timestamp: Long,
    var endDate: Long
) {
    /**
     * An unknown type defaults to STATIC, and reassigning type later does not update this field.
     */
    var waitStatus: WaitStatus

    init {
        waitStatus = if (type == WaitStatus.STATIC.value()) {
            WaitStatus.STATIC
        } else if (type == WaitStatus.DYNAMIC.value()) {
            WaitStatus.DYNAMIC
        } else {
            WaitStatus.STATIC
        }
    }
}
