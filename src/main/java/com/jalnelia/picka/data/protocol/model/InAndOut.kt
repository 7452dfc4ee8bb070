/*
 * Carries scenarioId, ackId, roomId, who and timestamp together as one immutable value.
 */
package com.jalnelia.picka.data.protocol.model

data class InAndOut(
    val scenarioId: Int,
    val ackId: String,
    val roomId: Int,
    val who: String,
    val timestamp: Long
)
