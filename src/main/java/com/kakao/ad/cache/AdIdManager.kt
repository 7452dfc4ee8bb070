/*
 * Looks up the device advertising id and limit-ad-tracking flag through Google Play services and
 * keeps them in Preferences, stamped with the time of the lookup. If the stored stamp is no older
 * than five minutes, the callback gets the stored values at once. Otherwise one background task
 * runs the lookup and, on the main thread, saves the results and releases a latch. A second
 * background task waits up to five seconds on that latch and then passes the stored values to the
 * callback on the main thread.
 */
package com.kakao.ad.cache

import android.content.Context
import android.os.RemoteException
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.kakao.ad.log.Logger
import com.kakao.ad.report.ErrorReporter
import com.kakao.ad.util.Preferences
import com.kakao.ad.util.ThreadUtil
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal object AdIdManager {

    fun fetchAdId(context: Context, callback: (adId: String?, limited: Boolean) -> Unit) {
        // A negative age, such as a stamp later than the current clock, forces a fresh lookup.
        // With nothing stored, the stamp is 0, so the age is far above 300000 ms and a lookup
        // runs.
        val t = System.currentTimeMillis() - readCachedTime()
        if (0 <= t && AD_ID_CACHE_PERIOD_MS >= t) {
            callback(readAdId(), readLimited())
            return
        }

        val latch = CountDownLatch(1)
        ThreadUtil.runInBackground {
            val advertisingId = try {
                // Throws ClassNotFoundException when the Play services ads library is absent,
                // before any call into AdvertisingIdClient is made.
                Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")

                AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (e: ClassNotFoundException) {
                Logger.i("Failed to get advertising id: Could not find Google Play services API class.")
                null
            } catch (t: Throwable) {
                when {
                    isPlayServicesMissing(t) ->
                        Logger.i("Failed to get advertising id: Google Play services is not available.")
                    else -> {
                        Logger.i("Failed to get advertising id: $t")
                        // IO, remote and timeout failures are only logged. Any other failure is
                        // wrapped and sent to the crash reporter.
                        if (!isRecoverableError(t)) {
                            ErrorReporter.crashReporter().report(RuntimeException("Failed to get advertising id", t))
                        }
                    }
                }

                null
            }

            ThreadUtil.runOnMainThread {
                // The stamp is saved even when the lookup failed, so no new lookup runs for the
                // next five minutes.
                writeCachedTime(System.currentTimeMillis())

                // On failure the previously stored id and flag are left in place.
                advertisingId?.let {
                    writeAdId(it.id)
                    writeLimited(it.isLimitAdTrackingEnabled)
                }

                latch.countDown()
            }
        }

        ThreadUtil.runInBackground {
            // Returns after five seconds even if the lookup has not finished. The callback then
            // gets the older stored values, or null and true when nothing was ever stored.
            latch.await(AD_ID_WAIT_TIMEOUT_SEC, TimeUnit.SECONDS)

            ThreadUtil.runOnMainThread {
                callback(
                        readAdId(),
                        readLimited()
                )
            }
        }
    }

    /**
     * Prevent possible crashes from throwing {@link NoClassDefFoundError} when Google Play Services
     * is not available on the device.
     */
    private fun isPlayServicesMissing(t: Throwable) = try {
        Class.forName("com.google.android.gms.common.GooglePlayServicesNotAvailableException")
        t is com.google.android.gms.common.GooglePlayServicesNotAvailableException
    } catch (e: Throwable) {
        false
    }

    private fun isRecoverableError(t: Throwable?) = t is IOException
            || t is RemoteException
            || t is TimeoutException

    private fun readCachedTime() = Preferences.getLong(KEY_AD_ID_CACHED_TIME, 0L)

    private fun readAdId() = Preferences.getString(KEY_AD_ID, null)

    /**
     * Defaults to limited tracking when no flag has been stored.
     */
    private fun readLimited() = Preferences.getBoolean(KEY_AD_ID_LIMITED, true)

    private fun writeCachedTime(time: Long) = Preferences.putLong(KEY_AD_ID_CACHED_TIME, time)

    private fun writeAdId(adId: String?) = Preferences.putString(KEY_AD_ID, adId)

    private fun writeLimited(limited: Boolean) = Preferences.putBoolean(KEY_AD_ID_LIMITED, limited)

    private const val KEY_AD_ID_CACHED_TIME = "kakao_ad_tracker_cached_time"
    private const val KEY_AD_ID = "kakao_ad_tracker_adid"
    private const val KEY_AD_ID_LIMITED = "kakao_ad_tracker_limited"

    private const val AD_ID_WAIT_TIMEOUT_SEC = 5L
    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private const val AD_ID_CACHE_PERIOD_MS = 5 * 60 * 1000L // 5 min
}
