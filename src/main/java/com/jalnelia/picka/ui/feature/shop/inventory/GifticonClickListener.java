/*
 * A one-method callback for the chosen Gifticon; from Kotlin it can be passed as a lambda.
 */
package com.jalnelia.picka.ui.feature.shop.inventory;

import com.jalnelia.picka.data.protocol.model.Gifticon;

/**
 * Callback that receives the Gifticon chosen from the inventory grid.
 */
public interface GifticonClickListener {

    void onGifticonClick(Gifticon gifticon);
}
