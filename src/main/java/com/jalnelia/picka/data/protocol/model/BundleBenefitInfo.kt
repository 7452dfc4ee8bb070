/*
 * Immutable value of on/off benefit flags for one scenario, with optional remaining seconds and
 * end time.
 */
package com.jalnelia.picka.data.protocol.model

data class BundleBenefitInfo(
    val scenarioId: Int,
    val name: String,
    val batteryFree: Boolean,
    val waitFree: Boolean,
    val selectFree: Boolean,
    val callFree: Boolean,
    val timeleapFree: Boolean,
    val privilegeMode: Boolean,
    val remainSec: Long?,
    val endTime: Long?
)
