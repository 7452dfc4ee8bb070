/*
 * Groups battery and gold shop product lists, each paired with a reassignable header text.
 */
package com.jalnelia.picka.data.protocol.model

data class ProductInfo(
    var batteryHead: String = "",
    val batteryShop: List<Product>,
    var goldHead: String = "",
    val goldShop: List<Product>,
)
