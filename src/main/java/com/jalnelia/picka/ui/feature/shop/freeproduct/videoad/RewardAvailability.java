/*
 * Three data-free constants describing a reward's availability, including a full-charge case.
 */
package com.jalnelia.picka.ui.feature.shop.freeproduct.videoad;

public enum RewardAvailability {
    AVAILABLE,
    FULL_CHARGE,
    UNAVAILABLE
}
