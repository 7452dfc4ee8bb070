/*
 * Three slot counts, free, paid and maximum, with no checks between them.
 */
package com.jalnelia.picka.data.protocol.model

data class EndingBookSlot(
    val freeSlot: Int,
    val paidSlot: Int,
    val maxSlot: Int
)
