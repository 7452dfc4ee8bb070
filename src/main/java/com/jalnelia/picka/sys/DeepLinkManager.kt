/*
 * Keeps the state of a pending Firebase Dynamic Link in Kotpref preferences, so it survives
 * restarts. handleDeepLinkIntent resolves an incoming link and records its click time. For a
 * retarget link it also stores the scenario ID and the RETARGET type. applyPendingDeepLink later
 * switches to that scenario and clears the ID. The type stays RETARGET until clearExpiredLink
 * resets it thirty days after the last click.
 */
package com.jalnelia.picka.sys

import android.app.Activity
import android.content.Intent
import com.chibatching.kotpref.KotprefModel
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.jalnelia.picka.sys.type.DeepLinkType
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore

object DeepLinkManager : KotprefModel() {
    /**
     * 1000 × 60 × 60 × 24 × 30 = 2,592,000,000 ms, which exceeds Int range and so needs Long
     * operands.
     */
    private const val THIRTY_DAYS_TO_MILLIS = 1000L * 60L * 60L * 24L * 30L

    // Declared before the preferences below, which read it as their commit default.
    override val commitAllPropertiesByDefault: Boolean = true

    private var deepLinkType by com.chibatching.kotpref.enumpref.EnumValuePref(
        DeepLinkType::class,
        DeepLinkType.NONE,
        null,
        commitAllPropertiesByDefault
    )
    /**
     * 0 means no pending scenario.
     */
    private var scenarioId by intPref(0)
    private var deepLinkClickTime by longPref(0L)

    enum class QueryParam(val key: String) {
        SCENARIO_ID("scenario_id")
    }

    private fun hasDeepLink() = deepLinkType != DeepLinkType.NONE

    fun hasScenarioId() = scenarioId != 0

    fun clearExpiredLink() {
        val now = System.currentTimeMillis()
        // The comparison is strict, so a link clicked exactly thirty days ago is kept; only the
        // type is reset, and scenarioId is left as is.
        if (hasDeepLink() && now - deepLinkClickTime > THIRTY_DAYS_TO_MILLIS) {
            deepLinkType = DeepLinkType.NONE
        }
    }

    fun queryDeepLink(onResult: (hasDeepLink: Boolean, deepLinkType: DeepLinkType) -> Unit) {
        // Reports only the stored state, synchronously, without contacting Firebase.
        onResult(hasDeepLink(), deepLinkType)
    }

    fun resetScenarioIfRetarget() {
        when (deepLinkType) {
            DeepLinkType.RETARGET -> {
                scenarioId = 0
            }
            else -> {
            }
        }
    }

    fun applyPendingDeepLink() {
        when (deepLinkType) {
            DeepLinkType.RETARGET -> {
                // Example: stored ID 5 while the user is on scenario 3 selects index 5 and sends
                // activation for 5. If the user is already on 5, nothing is sent.
                if (hasScenarioId() && UserSession.scenarioId != scenarioId) {
                    AppStateStore.selectedIndex = scenarioId
                    AdManager.sendActivateScenario(scenarioId)
                }
                // The type is RETARGET here, so the ID is always zeroed and a link applies at most
                // once.
                resetScenarioIfRetarget()
            }
            else -> {
            }
        }
    }

    /**
     * The listener is scoped to the activity, so it is dropped if the activity stops before the
     * lookup finishes.
     */
    fun handleDeepLinkIntent(intent: Intent, activity: Activity, onSuccess: (DeepLinkType) -> Unit) {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(activity, DeepLinkListener(onSuccess))
    }

    private class DeepLinkListener(private val onSuccess: (DeepLinkType) -> Unit) :
        OnSuccessListener<PendingDynamicLinkData> {
        override fun onSuccess(pendingDynamicLinkData: PendingDynamicLinkData?) {
            // With no link data, onSuccess is never called.
            pendingDynamicLinkData?.run {
                val deepLink = link
                // Any link refreshes the click time, which also extends the expiry of an earlier
                // stored retarget.
                deepLinkClickTime = System.currentTimeMillis()
                val lastPathSegment = deepLink?.lastPathSegment
                if (lastPathSegment == DeepLinkType.RETARGET.value) {
                    val scenarioId = deepLink?.getQueryParameter(QueryParam.SCENARIO_ID.key)
                    // A missing or non-numeric value stores 0, so the type becomes RETARGET but no
                    // scenario is activated.
                    DeepLinkManager.scenarioId = scenarioId?.toIntOrNull() ?: 0
                    deepLinkType = DeepLinkType.RETARGET
                }
                // Passes the stored type, which for a non-retarget link is whatever type was saved
                // before.
                onSuccess.invoke(deepLinkType)
            }
        }
    }
}
