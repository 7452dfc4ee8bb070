/*
 * Fills a CrashReport with one entry per key, taken from the context, the Build constants and the
 * throwable. A value that cannot be read is put as null, which EnumMap allows.
 */
package com.kakao.ad.crash

import android.content.Context
import android.os.Build
import android.text.format.Time
import android.util.Log

/** Builds a crash report of the app, the device and an error; [startTime] is when reporting started. */
class CrashInfoCollector(private val context: Context, private val startTime: Time) {
    /** The service id the reports are filed under; a report without one is not sent. */
    var service: String? = null

    fun collect(t: Throwable): CrashReport = CrashReport().apply {
        put(ReportKey.SERVICE, service)
        put(ReportKey.PACKAGE_NAME, context.packageName)
        // A missing package info gives a null version instead of failing the whole report.
        put(ReportKey.APP_VERSION, try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        })
        put(ReportKey.OS_VERSION, Build.VERSION.RELEASE)
        put(ReportKey.DEVICE, "${Build.MANUFACTURER} ${Build.MODEL}")
        // false asks format3339 for date and time, not only the date, so the start and crash times
        // compare at full precision.
        put(ReportKey.START_TIME, startTime.format3339(false))
        put(ReportKey.CRASH_TIME, Time().apply { setToNow() }.format3339(false))
        put(ReportKey.STACK_TRACE, Log.getStackTraceString(t))
    }
}
