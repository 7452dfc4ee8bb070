/*
 * Binds each menu constant to a fixed web address, set once at construction and returned unchanged
 * by getUrl.
 */
package com.jalnelia.picka.ui.feature.setting;

public enum CafeMenu {

    NOTICE("https://community.example/menus/1"),
    EVENT("https://community.example/menus/17");

    private final String url;

    CafeMenu(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }
}
