package com.kakao.ad.util

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.kakao.ad.cache.Task
import com.kakao.ad.cache.NetworkStateMonitor

/**
 * Reports connectivity and carrier details through the system ConnectivityManager and
 * TelephonyManager, reached through AppInfo.context, so AppInfo must be initialized first. Each
 * query checks its permission and returns null when the permission is missing or the service call
 * throws. The network-state permission is checked once and cached, while the phone-state
 * permission is checked on every call.
 */
object NetworkUtil {

    /**
     * Built on the first access to wifiStateObserver, so no monitor exists until something
     * subscribes.
     */
    private val wifiStateObserverLazy = lazy { NetworkStateMonitor() }

    /**
     * Evaluated once per process; a later change to this permission is not noticed.
     */
    private val stateAccessibleLazy = lazy {
        AppInfo.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    }

    val isStateAccessible
        get() = stateAccessibleLazy.value

    val hasPhoneStatePermission: Boolean
        get() = AppInfo.hasPermission(Manifest.permission.READ_PHONE_STATE)

    val networkOperator: String?
        get() {
            if (hasPhoneStatePermission) {
                try {
                    return (AppInfo.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperator
                } catch (e: Exception) {
                    // No op
                }
            }

            return null
        }

    /**
     * Null both when no active network is known and when the active one is not connected;
     * otherwise a ConnectivityManager TYPE_ constant.
     */
    val networkType: Int?
        get() = networkInfo?.takeIf { it.isConnected }?.type

    /**
     * False rather than null when the information is missing, because a null type never equals
     * TYPE_WIFI.
     */
    val isWifiConnected: Boolean
        get() = networkInfo?.takeIf { it.isConnected }?.type == ConnectivityManager.TYPE_WIFI

    val networkInfo: NetworkInfo?
        get() {
            if (isStateAccessible) {
                try {
                    return (AppInfo.context
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                        .activeNetworkInfo
                } catch (e: Exception) {
                    // No op
                }
            }

            return null
        }

    internal val wifiStateObserver: NetworkStateMonitor
        get() = wifiStateObserverLazy.value

    internal fun observeWifiState(onNext: (Task, Boolean) -> Unit) = wifiStateObserver.subscribe(onNext)
}
