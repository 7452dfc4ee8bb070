/*
 * Purchase result: a success flag and type string, plus nullable detail objects; autopassInfo and
 * productId default to null when omitted.
 */
package com.jalnelia.picka.data.protocol.model

data class BuyProduct(
    val result: Boolean,
    val type: String,
    val batteryInfo: BatteryInfo?,
    val goldInfo: GoldInfo?,
    val packageInfo: PackageInfo?,
    val termCurrency: TermCurrency?,
    val autopassInfo: AutopassInfo? = null,
    val productId: String? = null,
)
