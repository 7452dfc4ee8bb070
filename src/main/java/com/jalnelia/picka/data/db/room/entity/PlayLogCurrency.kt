/*
 * Currency log entry: amount, source references and two date values.
 */
package com.jalnelia.picka.data.db.room.entity

data class PlayLogCurrency(
    val id: Int,
    val type: Int = 0,
    val source: String = "",
    var sourceId: String = "",
    var productId: String = "",
    var orderId: String = "",
    var valueType: String = "",
    var value: Int = 0,
    var insertedDate: Long = 0,
    var expirationDate: Long = 0

) {
    /**
     * Computed once from type at construction: 1 gives "got", 9 gives "expired", anything else
     * gives ""; as a body property it is excluded from equals and copy.
     */
    var logType = if (this.type == GOT) "got" else if (this.type == EXPIRED) "expired" else ""

    companion object {
        @JvmStatic
        val GOT = 1

        @JvmStatic
        val EXPIRED = 9
    }
}
