/*
 * Pairs a scenario id with a status string.
 */
package com.jalnelia.picka.data.protocol.model

data class UpdateData(
    val scenarioId: Int,
    val status: String
)
