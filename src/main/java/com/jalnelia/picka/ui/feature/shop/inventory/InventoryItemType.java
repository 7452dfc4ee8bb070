/*
 * Four row kinds with ordinals 0 to 3; each section pairs a header kind with a gifticon kind.
 */
package com.jalnelia.picka.ui.feature.shop.inventory;

/**
 * Row kinds of the gifticon inventory: a header and gifticon rows for each of the usable and the
 * used-or-expired sections.
 */
public enum InventoryItemType {
    UsableHeader,
    UsableGifticon,
    UnavailableHeader,
    UnavailableGifticon
}
