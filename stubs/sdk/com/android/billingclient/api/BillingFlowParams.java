// Stand-in for Google Play Billing Library 3.x (not served here): only the members the app calls.
package com.android.billingclient.api;

public class BillingFlowParams {
    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        /**
         * The SKU is ignored, unlike the library.
         */
        public Builder setSkuDetails(SkuDetails skuDetails) { return this; }
        public BillingFlowParams build() { return new BillingFlowParams(); }
    }
}
