// Stand-in for Google Play Billing Library 3.x (not served here): only the members the app calls.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku, orderId, purchaseToken;
    Purchase(String sku, String orderId, String purchaseToken) { this.sku = sku; this.orderId = orderId; this.purchaseToken = purchaseToken; }
    public String getSku() { return sku; }
    public String getOrderId() { return orderId; }
    public String getPurchaseToken() { return purchaseToken; }

    public static class PurchasesResult {
        private final List<Purchase> purchases;
        PurchasesResult(List<Purchase> purchases) { this.purchases = purchases; }
        public List<Purchase> getPurchasesList() { return purchases; }
    }
}
