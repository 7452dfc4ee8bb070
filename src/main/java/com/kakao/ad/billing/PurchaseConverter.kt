/*
 * Turns a purchase record into an InAppPurchase report. Both entry points wrap the JSON text in
 * PurchaseData, queryProduct looks up the product by its productId through BillingClient, and
 * convertPurchase builds the result. The callback runs only when some SKU details are found; every
 * other outcome either logs a line or simply ends with no callback.
 */
package com.kakao.ad.billing

import android.content.Context
import android.content.Intent
import com.kakao.ad.common.json.InAppPurchase
import com.kakao.ad.common.json.Product
import com.kakao.ad.log.Logger
import com.kakao.ad.report.ErrorReporter
import java.util.Currency

internal object PurchaseConverter {

    fun handlePurchaseResult(context: Context, resultData: Intent, callback: (InAppPurchase) -> Unit) {
        // A missing extra becomes an empty string, so one check covers both absent and empty data.
        val purchase = resultData.getStringExtra("INAPP_PURCHASE_DATA") ?: ""
        if (purchase.isEmpty()) {
            Logger.error("Purchase data is empty")
            return
        }
        queryProduct(context, PurchaseData(purchase), callback)
    }

    fun handlePurchaseData(context: Context, purchaseData: String, callback: (InAppPurchase) -> Unit) {
        queryProduct(context, PurchaseData(purchaseData), callback)
    }

    private fun queryProduct(context: Context, data: PurchaseData, callback: (InAppPurchase) -> Unit) {
        val skuId = data.productId
        // PurchaseData yields an empty id when the JSON is unparsable or lacks productId, so such
        // input stops here.
        if (skuId.isEmpty()) {
            Logger.error("Sku ID is empty :: $data")
            return
        }

        BillingClient.instance.connect(context) { client ->

            if (client.isSupported("inapp")) {
                // One-time products are tried first; only when no inapp details come back is the
                // same id looked up as a subscription.
                val skuDetails = client.querySkuDetails("inapp", skuId)
                if (skuDetails != null) {
                    val inAppPurchase = convertPurchase(skuDetails)
                    callback.invoke(inAppPurchase)
                } else if (client.isSupported("subs")) {

                    // Also query to Subscription item
                    val subsSkuDetails = client.querySkuDetails("subs", skuId)
                    if (subsSkuDetails != null) {
                        val inAppPurchase = convertPurchase(subsSkuDetails)
                        callback.invoke(inAppPurchase)
                    }
                } else {
                    Logger.info("Subscription is not supported")
                }
            } else {
                Logger.info("In-app billing is not supported")
            }
        }
    }

    private fun convertPurchase(skuDetails: SkuDetails): InAppPurchase {
        val inAppPurchase = InAppPurchase()
        inAppPurchase.total_quantity = 1
        // the price amount is given in micros
        inAppPurchase.total_price = skuDetails.priceAmountMicros.toDouble() / 1000000
        val currencyCode = skuDetails.priceCurrencyCode
        // An empty code leaves currency null; an unknown code is logged and reported by toCurrency
        // and also becomes null.
        inAppPurchase.currency = if (currencyCode.isEmpty()) null else toCurrency(currencyCode)
        val product = Product()
        product.name = skuDetails.title
        product.quantity = 1
        // The single product carries the whole price, e.g. 1990000 micros gives both total_price
        // and price of 1.99.
        product.price = inAppPurchase.total_price!!
        inAppPurchase.products = mutableListOf(product)
        return inAppPurchase
    }

    private fun toCurrency(currencyCode: String): Currency? =
            try {
                Currency.getInstance(currencyCode)
            } catch (e: Exception) {
                Logger.error("Failed to convert to the \"Currency\"", e)
                ErrorReporter.crashReporter().report(
                        RuntimeException("Failed to convert to the \"Currency\"", e))
                null
            }
}
