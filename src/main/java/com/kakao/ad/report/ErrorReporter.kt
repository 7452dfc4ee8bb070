/*
 * A singleton that must be initialized before start. initialize keeps the application context and
 * starts CrashReporter with the service id, and start reads that context, so calling start first
 * throws for the unset lateinit.
 */
package com.kakao.ad.report

import android.content.Context
import com.kakao.ad.crash.CrashHandler
import com.kakao.ad.crash.CrashReporter

/**
 * The tracker's error reporting, over crash.CrashReporter: initialize starts the reporter for the
 * service id, start installs the uncaught-exception handler and sends a report stored earlier.
 */
class ErrorReporter private constructor() {
    private lateinit var context: Context

    fun initialize(context: Context, appId: String) {
        // The application context is kept so that the singleton never holds an activity.
        this.context = context.applicationContext
        CrashReporter.getInstance().start(this.context)
        CrashReporter.getInstance().collector.service = appId
    }

    fun start() {
        CrashHandler.getInstance().start(context)
        CrashReporter.getInstance().sendReports(null)
    }

    companion object {
        private val instance = ErrorReporter()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun crashReporter(): CrashReporter = CrashReporter.getInstance()
    }
}
