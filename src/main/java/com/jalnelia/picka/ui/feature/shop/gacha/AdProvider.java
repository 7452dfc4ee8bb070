/*
 * Pairs each provider constant with a lowercase string key, fixed at construction and exposed
 * through getValue.
 */
package com.jalnelia.picka.ui.feature.shop.gacha;

public enum AdProvider {

    TAPJOY("tapjoy"),
    ELTETEC("eltetec");

    private final String value;

    AdProvider(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
