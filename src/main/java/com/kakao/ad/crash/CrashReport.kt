/*
 * Backed by an EnumMap, so entries iterate in ReportKey declaration order and null values are
 * allowed; getValue returns null for an absent key.
 */
package com.kakao.ad.crash

import java.util.EnumMap

/** The keys of a crash report; each is sent as its lowercase name (REFERER goes in the header). */
enum class ReportKey { SERVICE, REFERER, PACKAGE_NAME, APP_VERSION, OS_VERSION, DEVICE, START_TIME, CRASH_TIME, STACK_TRACE }

/** One crash report: a value per key. */
class CrashReport : EnumMap<ReportKey, String>(ReportKey::class.java) {
    fun getValue(key: ReportKey): String? = get(key)
}
