/*
 * Timer state for one room: current seconds, maximum seconds and a percent value.
 */
package com.jalnelia.picka.data.protocol.model

data class TimerInfo(
    val roomId: Int,
    val second: Int,
    val maxSecond: Int,
    val percent: Long
)
