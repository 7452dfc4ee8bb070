/*
 * Immutable record pairing a scenario_id and a nextScenarioId with a reason, a flag and info.
 */
package com.jalnelia.picka.data.protocol.model

data class PlayDone(
    val scenario_id: Int,
    val reason: String,
    val serial: Boolean,
    val info: String,
    val nextScenarioId: Int
)
