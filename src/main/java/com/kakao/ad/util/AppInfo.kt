/*
 * Holds the application context and a lifecycle tracker in a process-wide singleton, and answers
 * package, metadata, version, permission and receiver queries against that context. Both lateinit
 * fields must be assigned before any member is used, which SdkInitializer does; queries that hit
 * an exception return null instead of throwing.
 */
package com.kakao.ad.util

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import com.kakao.ad.cache.ForegroundTracker
import com.kakao.ad.cache.Task

@SuppressLint("StaticFieldLeak")
object AppInfo {

    internal lateinit var context: Context
    internal lateinit var appLifecycleObserver: ForegroundTracker

    val metaData: Bundle?
        get() {
            // Uses the metadata already on the context's ApplicationInfo; only when that is null
            // is the package manager asked again with GET_META_DATA.
            try {
                return context.applicationInfo.metaData
                    ?: context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
            } catch (e: Exception) {
                // No op
            }

            return null
        }

    val versionName: String?
        get() {
            try {
                return context.packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: Exception) {
                // No op
            }

            return null
        }

    val packageName: String
        get() = context.packageName

    /**
     * checkCallingOrSelfPermission also counts this process's own grants, so the result is true
     * when the app itself holds the permission.
     */
    fun hasPermission(permission: String) = context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    fun getReceiverInfo(receiverName: String, flags: Int): ActivityInfo? {
        try {
            return context.packageManager.getReceiverInfo(ComponentName(packageName, receiverName), flags)
        } catch (e: Exception) {
            // No op
        }

        return null
    }

    /**
     * Forwards to the tracker set during initialization; calling it before then throws, because
     * the field is lateinit.
     */
    internal fun observe(onNext: (Task, Boolean) -> Unit) = appLifecycleObserver.subscribe(onNext)
}
