/*
 * Receives the offer tapped in a grid slot, split by install state.
 */
package com.eltetec.offerwall.ui.adapter;

import com.eltetec.offerwall.model.offer.AdItem;

public interface OfferwallItemListener {

    void onOfferClick(AdItem adItem);

    void onInstallCheck(AdItem adItem);
}
