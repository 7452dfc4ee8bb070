// Stand-in for Google Play Billing Library 3.x (not served here): only the members the app calls.
package com.android.billingclient.api;

public class ConsumeParams {
    final String purchaseToken;
    ConsumeParams(String purchaseToken) { this.purchaseToken = purchaseToken; }
    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String purchaseToken = "";
        public Builder setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; return this; }
        public ConsumeParams build() { return new ConsumeParams(purchaseToken); }
    }
}
