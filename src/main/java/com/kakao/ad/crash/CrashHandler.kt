/*
 * A single shared instance installs itself as the default uncaught-exception handler and chains to
 * the handler it replaced. On a crash it asks CrashReporter to collect and save a report, and it
 * swallows any failure there so the previous handler still runs.
 */
package com.kakao.ad.crash

import android.content.Context

/**
 * The uncaught-exception handler: stores a report of the crash (sent at the next start) and hands
 * the exception on to the handler it replaced.
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    private var previous: Thread.UncaughtExceptionHandler? = null

    fun start(context: Context) {
        // The identity check keeps a second start from recording this handler as previous, which
        // would make it call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() !== this) {
            previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
    }

    fun stop(context: Context) {
        // Restores the previous handler only while this one is still installed, so a handler set
        // later by other code is left alone.
        if (Thread.getDefaultUncaughtExceptionHandler() === this) {
            Thread.setDefaultUncaughtExceptionHandler(previous)
            previous = null
        }
    }

    override fun uncaughtException(thread: Thread, e: Throwable) {
        try {
            CrashReporter.getInstance().saveReport(CrashReporter.getInstance().collector.collect(e))
        } catch (ignored: Throwable) {
        }
        previous?.uncaughtException(thread, e)
    }

    companion object {
        private val instance = CrashHandler()

        @JvmStatic
        fun getInstance() = instance
    }
}
