/*
 * Value linking a callback type string to a scenario, room, ackId and who.
 */
package com.jalnelia.picka.data.protocol.model

data class CallbackInfo(
    val scenarioId: Int,
    val ackId: String,
    val roomId: Int,
    val who: String,
    val callbackType: String
)
