package com.jalnelia.picka.data.protocol.model

/**
 * Selection prompt payload.
 */
data class SelectInfo(
    val ackId: String,
    val scenarioId: Int,
    val roomId: Int,
    val maxTime: Int,
    val optionList: List<Option>,
    val timestamp: Long,
)
