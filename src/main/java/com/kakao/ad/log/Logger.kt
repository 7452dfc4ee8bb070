/*
 * Forwards every call to android.util.Log under one fixed tag. The short aliases only delegate, so
 * all of them share that tag and its levels.
 */
package com.kakao.ad.log

import android.util.Log

/**
 * The tracker's log, over android.util.Log with the tag "KakaoAdTracker"; the files call it by
 * several names (debug/info/i, warn, error/e/logError).
 */
object Logger {
    private const val TAG = "KakaoAdTracker"

    @JvmStatic fun debug(msg: String) { Log.d(TAG, msg) }
    @JvmStatic fun info(msg: String) { Log.i(TAG, msg) }
    @JvmStatic fun i(msg: String) = info(msg)
    @JvmStatic fun warn(msg: String, t: Throwable? = null) { Log.w(TAG, msg, t) }
    @JvmStatic fun error(msg: String, t: Throwable? = null) { Log.e(TAG, msg, t) }
    @JvmStatic fun e(msg: String, t: Throwable?) = error(msg, t)
    @JvmStatic fun logError(msg: String, t: Throwable?) = error(msg, t)
}
