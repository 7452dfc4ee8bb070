/*
 * Mutable record for one package entry, grouping identifiers, a list of Reward values, pricing
 * numbers, display strings and two flags.
 */
package com.jalnelia.picka.data.protocol.model

data class Package(
    var index: Int,
    var productId: String,
    var group: String,
    var currencyList:List<Reward>,
    var banner: String,
    var price: Int,
    var discount: Int,
    var firstGroup: Boolean,
    var limited: Boolean,
    var backgroundColor: String
)
