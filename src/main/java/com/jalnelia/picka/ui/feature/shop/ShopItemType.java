/*
 * Four data-free constants separating products, packages and the header of each.
 */
package com.jalnelia.picka.ui.feature.shop;

public enum ShopItemType {
    Product,
    ProductHeader,
    Package,
    PackageHeader
}
