// Stand-in for Google Play Billing Library 3.x (not served here): only the members the app calls.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final long priceAmountMicros;
    SkuDetails(String sku, long priceAmountMicros) { this.sku = sku; this.priceAmountMicros = priceAmountMicros; }
    public String getSku() { return sku; }
    public long getPriceAmountMicros() { return priceAmountMicros; }
}
