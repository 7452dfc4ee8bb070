// Stand-in for Google Play Billing Library 3.x (not served here): only the members the app calls.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    final List<String> skus;
    SkuDetailsParams(List<String> skus) { this.skus = skus; }
    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private List<String> skus = new ArrayList<>();
        public Builder setSkusList(List<String> skus) { this.skus = new ArrayList<>(skus); return this; }
        /**
         * The type is dropped here, whereas the library keeps it for the query.
         */
        public Builder setType(String type) { return this; }
        public SkuDetailsParams build() { return new SkuDetailsParams(skus); }
    }
}
