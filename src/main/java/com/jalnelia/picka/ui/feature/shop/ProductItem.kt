/*
 * One shop list row: ShopAdapter reads type to pick the view, banner for header or banner text or
 * URL, and item for the Product or Package.
 */
package com.jalnelia.picka.ui.feature.shop

data class ProductItem(
    var type: ShopItemType,
    var banner: String,

    var index: Int? = null,
    var group: String? = null,

    var item: Any? = null
)
