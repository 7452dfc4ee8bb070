/*
 * Three constants tracking an offerwall load: in progress, content ready, or failed.
 */
package com.jalnelia.picka.ui.feature.shop.gacha;

public enum OfferwallState {

    LOADING,
    CONTENT_READY,
    LOAD_FAIL
}
