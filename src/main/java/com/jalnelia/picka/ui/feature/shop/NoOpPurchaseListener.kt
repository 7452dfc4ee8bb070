/*
 * Provides a file-private billing consume callback with an empty body, for consume calls whose
 * outcome needs no handling.
 */
package com.jalnelia.picka.ui.feature.shop

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener

// Ignores the consume result.
private object NoOpPurchaseListener : ConsumeResponseListener {
    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {}
}
