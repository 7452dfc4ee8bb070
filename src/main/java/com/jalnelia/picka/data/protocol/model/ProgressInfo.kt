/*
 * Status text plus total, opened and user save counts for progress.
 */
package com.jalnelia.picka.data.protocol.model

data class ProgressInfo(
    val status: String,
    val totalSaveNum: Int,
    val openSaveNum: Int,
    val userSaveNum: Int
)
