/*
 * Enumerates gifticon value kinds, each paired with the lowercase string that getValue returns.
 */
package com.jalnelia.picka.model.type;

public enum GifticonValueType {
    BATTERY("battery"),
    GOLD("gold"),

    TERM_BATTERY("term_battery"),
    AUTOPASS("autopass"),

    /**
     * The two endingbook kinds share a prefix but differ in suffix, buy versus replace.
     */
    ENDINGBOOK_BUY("endingbook_buy"),
    ENDINGBOOK_REPLACE("endingbook_replace");

    private final String value;

    GifticonValueType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
