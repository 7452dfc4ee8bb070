/*
 * Single-method callback that reports which AdProvider was chosen.
 */
package com.jalnelia.picka.ui.feature.shop.gacha;

public interface AdProviderListener {

    void onProviderSelect(AdProvider adProvider);
}
