/*
 * Describes one shop product and works out the price to charge from its discount field.
 */
package com.jalnelia.picka.data.protocol.model

import com.jalnelia.picka.model.type.UsePlace

data class Product(
    val id: Int,
    val name: String,
    val productId: String,
    val image: String,
    val value: Int,
    val bonus: Int,
    val price: Int,
    val discount: Int,
    val info: String,
    val isBest: Boolean,
    val isHot: Boolean,
    val usePlace: List<UsePlace>
) {
    val isDiscountProduct = discount != 0
    /**
     * A nonzero discount replaces price outright: price 1200 with discount 900 gives realPrice
     * 900, while discount 0 gives 1200.
     */
    val realPrice = when (isDiscountProduct) {
        true -> discount
        false -> price
    }
}
