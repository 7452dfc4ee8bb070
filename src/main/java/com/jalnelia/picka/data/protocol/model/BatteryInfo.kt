/*
 * Holds battery and totalBattery as plain Ints. Their relation is not checked.
 */
package com.jalnelia.picka.data.protocol.model

data class BatteryInfo(
    val battery: Int,
    val totalBattery: Int
)
