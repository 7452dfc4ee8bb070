/*
 * An immutable save outcome: scenario id, save key, timestamp, progress info and room id.
 */
package com.jalnelia.picka.data.protocol.model

data class SaveResult(
    val scenarioId: Int,
    val saveKey: String,
    val timestamp: Long,
    val progressInfo: ProgressInfo,
    val roomId: Int
)
