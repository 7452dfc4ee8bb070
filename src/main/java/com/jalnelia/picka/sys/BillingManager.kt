/*
 * Wraps the Play Billing client as a singleton listener. initBillingClient must run first, because
 * billingClient is lateinit and the other methods read it. Once the connection is set up,
 * onBillingSetupFinished reports already owned in-app purchases to AdManager. It then loads SKU
 * details for every shop and package product into skuDetailsMap. Later purchase results arrive in
 * purchaseUpdateListener, which also reports each purchase and records it in lastPurchase.
 * Failures are published through AppStateStore streams: SKU query errors go to billingErrors,
 * other purchase outcomes go to quantityEvents.
 */
package com.jalnelia.picka.sys

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.jalnelia.picka.sys.billing.BillingConnectError
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore

object BillingManager : BillingClientStateListener {
    lateinit var billingClient: BillingClient
    /**
     * Overwritten once per reported purchase, so after a batch it holds the last purchase in that
     * list.
     */
    var lastPurchase: Purchase? = null
    /**
     * Keyed by SKU string; entries are added or replaced here but never removed.
     */
    val skuDetailsMap = HashMap<String, SkuDetails>()

    private object SkuDetailsListener : SkuDetailsResponseListener {
        override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                val error = BillingConnectError(false, billingResult.responseCode)
                AppStateStore.billingErrors.onNext(error)
                return
            }

            // An OK result with a null list leaves the map unchanged.
            skuDetailsList?.forEach {
                skuDetailsMap[it.sku] = it
            }
        }
    }

    /**
     * OK, USER_CANCELED and ITEM_ALREADY_OWNED with a non-null list all report every purchase the
     * same way. Any other case falls to the last branch, including those three codes with a null
     * list. For example, OK with null purchases reports nothing but still publishes the OK code on
     * quantityEvents.
     */
    private val purchaseUpdateListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
            purchases != null
        ) {
            for (purchase in purchases) {
                BillingManager.lastPurchase = purchase
                val productId = purchase.sku
                // Whether the product appears in the currently loaded package list; this decides
                // the flag sent with the purchase.
                val isPackage = containsPackageProduct(productId)
                AdManager.sendBuyProducts(
                    productId,
                    purchase.orderId,
                    purchase.purchaseToken,
                    isPackage
                )
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED &&
            purchases != null
        ) {
            for (purchase in purchases) {
                BillingManager.lastPurchase = purchase
                val productId = purchase.sku
                val isPackage = containsPackageProduct(productId)
                AdManager.sendBuyProducts(
                    productId,
                    purchase.orderId,
                    purchase.purchaseToken,
                    isPackage
                )
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED &&
            purchases != null
        ) {
            for (purchase in purchases) {
                BillingManager.lastPurchase = purchase
                val productId = purchase.sku
                val isPackage = containsPackageProduct(productId)
                AdManager.sendBuyProducts(
                    productId,
                    purchase.orderId,
                    purchase.purchaseToken,
                    isPackage
                )
            }
        } else {
            purchases?.forEach { purchase ->
                BillingManager.lastPurchase = purchase
                val productId = purchase.sku
                val isPackage = containsPackageProduct(productId)
                AdManager.sendBuyProducts(
                    productId,
                    purchase.orderId,
                    purchase.purchaseToken,
                    isPackage
                )
            }
            // Only this branch publishes the response code, so listeners never see OK, cancel or
            // already-owned results that came with purchases.
            AppStateStore.quantityEvents.onNext(billingResult.responseCode)
        }
    }

    private fun containsPackageProduct(productId: String): Boolean {
        // Returns false while packageInfo or its list is unloaded, so purchases reported before
        // package info arrives are flagged as non-package.
        return AppStateStore.packageInfo?.packageList?.any { it.productId == productId }
            ?: false
    }

    /**
     * Each call builds a fresh client; the library requires enablePendingPurchases before build.
     */
    fun initBillingClient(appContext: Context) {
        billingClient = BillingClient
            .newBuilder(appContext)
            .enablePendingPurchases()
            .setListener(purchaseUpdateListener)
            .build()

        // A just-built client is not yet ready, so this starts the connection, whose result comes
        // back to onBillingSetupFinished on this object.
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    fun endConnection() {
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    /**
     * Does nothing until productInfo is loaded. Package products are added only if packageInfo is
     * also present, and duplicate IDs are passed through unchanged.
     */
    fun querySkuDetails() {
        AppStateStore.productInfo?.let { productInfo ->
            val productList = arrayListOf<String>()
            productList.addAll(productInfo.batteryShop.map { it.productId })
            productList.addAll(productInfo.goldShop.map { it.productId })
            AppStateStore.packageInfo?.let { packageInfo ->
                productList.addAll(packageInfo.packageList.map { it.productId })
            }

            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(productList)
            // Every product, packages included, is queried as a one-time in-app SKU.
            params.setType(BillingClient.SkuType.INAPP)
            billingClient.querySkuDetailsAsync(params.build(), SkuDetailsListener)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // The BillingClient is ready to start purchase activity.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Reads the purchases the client already holds for in-app SKUs, so owned items are
            // reported again on every successful connection.
            val purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
            purchasesResult.purchasesList?.forEach { purchase ->
                BillingManager.lastPurchase = purchase
                val productId = purchase.sku
                val isPackage = containsPackageProduct(productId)
                AdManager.sendBuyProducts(
                    productId,
                    purchase.orderId,
                    purchase.purchaseToken,
                    isPackage
                )
            }

            // Called after the owned purchases are reported, and only on a successful setup, so
            // skuDetailsMap stays empty if setup fails.
            querySkuDetails()
        }
    }

    override fun onBillingServiceDisconnected() {
    }
}
