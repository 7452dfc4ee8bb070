/*
 * A consume callback that ignores every result: success, failure and the purchase token all lead
 * to no action.
 */
package com.jalnelia.picka.ui.feature.play

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener

object EmptyBillingListener : ConsumeResponseListener {
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {}
}
