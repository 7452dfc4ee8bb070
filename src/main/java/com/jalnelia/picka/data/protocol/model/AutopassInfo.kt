/*
 * Holds two Long timestamps, a minute count and a scenario id. It is not Serializable.
 */
package com.jalnelia.picka.data.protocol.model

data class AutopassInfo(
    val starTime: Long,
    val endTime: Long,
    val minute: Long,
    val scenarioId: Int
)
