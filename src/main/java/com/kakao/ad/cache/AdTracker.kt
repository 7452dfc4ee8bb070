/*
 * Builds tracking payloads for app events and hands them to TrackerSender, and also sends the
 * install, launch and purchase events. Each trackEvent call waits for the advertising id from
 * AdIdManager, then fills a Tracker with site, SDK, device and referrer data inside that callback.
 * On each app resume, the init block sends AppInstall only once ever and AppLaunch every time, and
 * it fetches the install referrer until the fetcher's callback has run. Flags and the referrer
 * persist in Preferences, so this order holds across restarts.
 */
package com.kakao.ad.cache

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.kakao.ad.billing.PurchaseConverter
import com.kakao.ad.common.json.AppInstall
import com.kakao.ad.common.json.AppLaunch
import com.kakao.ad.common.json.Device
import com.kakao.ad.common.json.Event
import com.kakao.ad.common.json.Page
import com.kakao.ad.common.json.Sdk
import com.kakao.ad.common.json.Site
import com.kakao.ad.common.json.Tracker
import com.kakao.ad.util.AppInfo
import com.kakao.ad.util.NetworkUtil
import com.kakao.ad.util.Preferences

internal class AdTracker(private val trackId: String) {
    private val appId = AppInfo.packageName
    private val appVersion = AppInfo.versionName.takeIf { !it.isNullOrBlank() } ?: "UNKNOWN"

    private val tracker = TrackerSender()

    companion object {
        fun getInstallReferrer(): String? {
            return Preferences.getString("kakao-ad-tracker-install-referrer", null)
        }

        fun setInstallReferrer(referrer: String?) {
            Preferences.putString("kakao-ad-tracker-install-referrer", referrer)
        }

        // Flags are stored as "Y" or null, and isInstalled and isReferrerChecked treat any value
        // other than "Y" as false.
        fun setInstalled(installed: Boolean) {
            Preferences.putString("kakao-ad-tracker-installed", if (installed) "Y" else null)
        }

        fun setReferrerChecked(checked: Boolean) {
            Preferences.putString("kakao-ad-tracker-install-referrer-checked", if (checked) "Y" else null)
        }

        fun isInstalled(): Boolean {
            return Preferences.getString("kakao-ad-tracker-installed", null) == "Y"
        }

        fun isReferrerChecked(): Boolean {
            return Preferences.getString("kakao-ad-tracker-install-referrer-checked", null) == "Y"
        }
    }

    private val context: Context
        get() = AppInfo.context

    fun trackEvent(event: Event) {
        // The payload is built only when the ad-id callback runs, so the referrer and network
        // state are read at that point, not when trackEvent is called.
        AdIdManager.fetchAdId(context = context) { adId: String?, limited: Boolean ->
            val tracker = Tracker()
            tracker.track_id = trackId

            Site().also {
                it.identifier = appId
                it.app_version = appVersion

                tracker.site = it
            }

            Sdk().also {
                it.type = "AA"
                it.version = "0.3.8"

                tracker.sdk = it
            }

            Device().also {
                // When ad tracking is limited, the id is dropped and dnt is "Y"; otherwise a null
                // id is replaced by a fixed constant id.
                if (limited) {
                    tracker.ad_id = null
                    it.dnt = "Y"
                } else {
                    tracker.ad_id = adId ?: "00000000-0000-0000-0000-000000000000"
                    it.dnt = "N"
                }

                val carrier = NetworkUtil.networkOperator
                it.carrier = carrier?.takeIf { c -> c.isNotBlank() } ?: "UNKNOWN"
                it.network = when (NetworkUtil.networkType) {
                    null -> "OFFLINE"
                    ConnectivityManager.TYPE_WIFI -> "WIFI"
                    // Every mobile connection is reported as "3G"; connection types other than
                    // Wi-Fi and mobile become "UNKNOWN".
                    ConnectivityManager.TYPE_MOBILE -> "3G"
                    else -> "UNKNOWN"
                }

                tracker.device = it
            }

            // The event code is the runtime class name, e.g. "AppLaunch" for an AppLaunch event.
            tracker.event_code = event.javaClass.simpleName
            tracker.params = event

            getInstallReferrer()?.let {
                // A missing or blank stored referrer leaves page unset.
                if (it.isNotBlank()) {
                    Page().also { page ->
                        page.ref_url = it
                        tracker.page = page
                    }
                }
            }

            this.tracker.track(tracker)
        }
    }

    init {
        AppInfo.observe { task, resume ->
            if (!resume) {
                return@observe
            }
            task.perform()
            if (!isInstalled()) {
                // The flag is set before tracking, so later resumes never send AppInstall again.
                setInstalled(true)
                trackEvent(AppInstall())
            }
            trackEvent(AppLaunch())
            // The checked flag is set only inside the fetcher's callback, and the fetcher skips
            // that callback when the service is unavailable or reading fails, so those cases are
            // retried on the next resume; an unsupported API passes null and still marks the
            // referrer as checked.
            if (!isReferrerChecked()) {
                InstallReferrerFetcher.getInstallReferrer {
                    setInstallReferrer(it)
                    setReferrerChecked(true)
                }
            }
        }
    }

    fun onPurchaseResult(resultData: Intent) {
        PurchaseConverter.handlePurchaseResult(context, resultData) {
            trackEvent(it)
        }
    }

    fun onPurchaseResult(resultData: String) {
        PurchaseConverter.handlePurchaseData(context, resultData) {
            trackEvent(it)
        }
    }
}
