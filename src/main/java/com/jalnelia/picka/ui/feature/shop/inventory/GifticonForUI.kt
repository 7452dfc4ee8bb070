/*
 * Pairs a row kind with either one gifticon or a header's row count.
 */
package com.jalnelia.picka.ui.feature.shop.inventory

import com.jalnelia.picka.data.protocol.model.Gifticon

data class GifticonForUI(
    val type: InventoryItemType,
    val item: Gifticon? = null,
    val itemSize: Int? = null,
)
