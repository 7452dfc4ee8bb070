/*
 * An immutable record pairing the last salary time with current and total battery values.
 */
package com.jalnelia.picka.data.protocol.model

data class SalaryInfo(
    val lastSalaryTime: Long,
    val battery: Int,
    val totalBattery: Int
)
