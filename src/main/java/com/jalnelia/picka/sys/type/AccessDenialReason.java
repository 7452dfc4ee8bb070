/*
 * Enumerates reasons access is denied, each paired with a string returned by getValue.
 */
package com.jalnelia.picka.sys.type;

public enum AccessDenialReason {
    BLOCKED("blocked"),
    DELETED_USER("delete_user"),
    SERVER_MAINTENANCE("server_maintenance"),
    /**
     * The value string is error_version, so matching by value uses that spelling rather than the
     * constant's name.
     */
    ERROR_VERSON("error_version");

    private final String value;

    private AccessDenialReason(String s) {
        this.value = s;
    }

    public final String getValue() {
        return this.value;
    }
}
