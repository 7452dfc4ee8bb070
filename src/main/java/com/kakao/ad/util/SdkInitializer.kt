package com.kakao.ad.util

import android.content.Context
import com.kakao.ad.cache.ForegroundTracker
import com.kakao.ad.report.ErrorReporter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs SDK setup once per process: it stores the application context and lifecycle tracker in
 * AppInfo, then initializes and starts the error reporter.
 */
object SdkInitializer {

    private val initialized = AtomicBoolean(false)

    fun initialize(context: Context) {
        // compareAndSet lets only the first caller through, even under concurrent calls; later
        // calls return at once and their context is ignored.
        if (!initialized.compareAndSet(false, true)) return

        AppInfo.context = context.applicationContext
        AppInfo.appLifecycleObserver = ForegroundTracker.getInstance(context)

        val e = ErrorReporter.getInstance()
        e.initialize(context, "YOUR_APP_ID")
        e.start()
    }
}
