/*
 * Wraps Play Billing's client for one-shot lookups. connect builds a client and starts its
 * connection. Only when setup reports OK does it run the caller's block on a background thread,
 * ending the connection right after, so the wrapper is usable only inside that block.
 * querySkuDetails turns the async query into a blocking call: it waits up to five seconds on a
 * latch and returns the first product as a SkuDetails carrying its id and micros price, or null on
 * a failed response, an empty result or a timeout.
 */
package com.kakao.ad.billing

import android.content.Context
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import com.kakao.ad.util.ThreadUtil
import org.json.JSONObject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import com.android.billingclient.api.BillingClient as PlayBillingClient

/**
 * The billing lookups the purchase converter makes, over the Play Billing Library: connect runs
 * the block off the main thread once the store is connected; querySkuDetails waits for the answer.
 */
internal class BillingClient private constructor(private val client: PlayBillingClient) {

    /**
     * Reports whether the client is connected; type does not enter the result.
     */
    fun isSupported(type: String): Boolean = client.isReady

    fun querySkuDetails(type: String, skuId: String): SkuDetails? {
        val latch = CountDownLatch(1)
        var found: SkuDetails? = null
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(skuId)).setType(type).build()
        client.querySkuDetailsAsync(params) { result, list ->
            list?.firstOrNull()?.takeIf { result.responseCode == PlayBillingClient.BillingResponseCode.OK }?.let {
                found = SkuDetails(JSONObject().put("productId", it.sku).put("price_amount_micros", it.priceAmountMicros).toString())
            }
            latch.countDown()
        }
        latch.await(5, TimeUnit.SECONDS)
        return found
    }

    object instance {
        fun connect(context: Context, block: (BillingClient) -> Unit) {
            // The purchase listener does nothing; only queries go through this client.
            val client = PlayBillingClient.newBuilder(context).enablePendingPurchases().setListener { _, _ -> }.build()
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    if (result.responseCode == PlayBillingClient.BillingResponseCode.OK) {
                        ThreadUtil.runInBackground {
                            block(BillingClient(client))
                            client.endConnection()
                        }
                    }
                }

                // A dropped connection is ignored and nothing retries it.
                override fun onBillingServiceDisconnected() = Unit
            })
        }
    }
}
