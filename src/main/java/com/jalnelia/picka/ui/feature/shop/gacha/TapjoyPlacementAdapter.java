/*
 * Supplies empty bodies for six TJPlacementListener callbacks, so a subclass overrides only the
 * events it handles. Being abstract, it must be subclassed before use, and any of these callbacks
 * left unoverridden is silently ignored rather than raising an error.
 */
package com.jalnelia.picka.ui.feature.shop.gacha;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

public abstract class TapjoyPlacementAdapter implements TJPlacementListener {

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {

    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {

    }

    @Override
    public void onClick(TJPlacement tjPlacement) {

    }

    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {

    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {

    }

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {

    }
}
