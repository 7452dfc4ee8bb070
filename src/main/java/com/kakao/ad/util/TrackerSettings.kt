/*
 * Reads each endpoint from a system property at every access, so setting the property, e.g. in a
 * test, changes the address without rebuilding.
 */
package com.kakao.ad.util

/**
 * The tracker's endpoints, each read from a Java system property whose default is the address the
 * code gives (the same mechanism as the app's settings; the tracker does not depend on the app).
 */
object TrackerSettings {
    @JvmStatic
    val eventUrl: String get() = System.getProperty("picka.adEventUrl", "https://events.ad.example/bc")
    @JvmStatic
    val crashReportUrl: String get() = System.getProperty("picka.crashReportUrl", "https://reports.example/api/put/REPORT_APP_ID")
}
