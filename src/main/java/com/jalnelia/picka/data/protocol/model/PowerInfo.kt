/*
 * Power amount and its cap, daily buy count and its limit, plus readiness timing.
 */
package com.jalnelia.picka.data.protocol.model

data class PowerInfo(
    val power: Int,
    val maxPower: Int,
    val todayBuyCount: Int,
    val maxBuyCount: Int,
    val isReadyPower: Boolean,
    val readyPowerTime: Long
)
