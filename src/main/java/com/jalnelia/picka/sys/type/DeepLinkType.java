/*
 * Enumerates deep link kinds; NONE and RETARGET return none and retarget from getValue.
 */
package com.jalnelia.picka.sys.type;

public enum DeepLinkType {
    NONE("none"),
    RETARGET("retarget");

    private final String value;

    private DeepLinkType(String s) {
        this.value = s;
    }

    public final String getValue() {
        return this.value;
    }
}
