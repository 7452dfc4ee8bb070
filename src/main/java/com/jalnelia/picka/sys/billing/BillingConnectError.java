/*
 * An immutable value pairing an init-failure flag with an int response code. equals and hashCode
 * both use these two fields, so instances with matching fields compare equal and hash alike.
 */
package com.jalnelia.picka.sys.billing;

public final class BillingConnectError {
    private final boolean initFailed;
    private final int responseCode;

    public BillingConnectError(boolean isInitFail, int responseCode) {
        this.initFailed = isInitFail;
        this.responseCode = responseCode;
    }

    public final int getResponseCode() {
        return responseCode;
    }

    public final boolean isInitFail() {
        return initFailed;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BillingConnectError)) return false;

        BillingConnectError that = (BillingConnectError) o;
        // Both fields must match; two errors with the same code but a different init flag are not
        // equal.
        if (initFailed != that.initFailed) return false;
        if (responseCode != that.responseCode) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The flag counts as 1 or 0 before mixing. For example, true with code 3 gives 31 * 1 + 3
        // = 34.
        int result = (initFailed ? 1 : 0);
        result = 31 * result + responseCode;
        return result;
    }

    @Override
    public String toString() {
        return "BillingConnectError(isInitFail=" + initFailed + ", responseCode=" + responseCode + ")";
    }
}
