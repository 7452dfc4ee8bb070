/*
 * Groups optional battery and gold terms, each with a start time, an end time and a day count;
 * either term may be null.
 */
package com.jalnelia.picka.data.protocol.model

data class TermCurrency(
    val termBattery: TermBattery?,
    val termGold: TermGold?
) {
    data class TermBattery(
        val startTime: Long,
        val endTime: Long,
        val day: Long
    )

    data class TermGold(
        val startTime: Long,
        val endTime: Long,
        val day: Long
    )
}
