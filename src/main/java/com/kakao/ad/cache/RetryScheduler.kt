/*
 * Delays re-reading of queued events until Wi-Fi reconnects, with all work run on the main-thread
 * handler. schedule and cancelRetry flip the scheduled flag atomically and post checkTask, which
 * starts or stops a Wi-Fi observer to match the flag.
 */
package com.kakao.ad.cache

import android.os.Handler
import android.os.Looper
import com.kakao.ad.util.NetworkUtil
import java.util.concurrent.atomic.AtomicBoolean

/**
 * While a retry is scheduled, watches the network and calls [onRetry] 5 seconds after it becomes connected.
 */
internal class RetryScheduler(private val onRetry: () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private val scheduled = AtomicBoolean(false)
    private var observer: Task? = null

    fun schedule() {
        if (scheduled.compareAndSet(false, true)) {
            handler.post(checkTask)
        }
    }

    fun cancelRetry() {
        if (scheduled.compareAndSet(true, false)) {
            handler.post(checkTask)
        }
        // This is posted on every call, even when nothing was scheduled, so onRetry runs once
        // right away.
        handler.post(retryTask)
    }

    private val retryTask = Runnable { onRetry() }
    private val checkTask = Runnable {
        if (!scheduled.get()) {
            observer?.perform()
            observer = null
            return@Runnable
        }
        if (observer != null) {
            return@Runnable
        }
        connected = false
        observer = NetworkUtil.observeWifiState { _, isConnected ->
            if (connected == isConnected) {
                return@observeWifiState
            }
            connected = isConnected
            if (connected) {
                handler.removeCallbacks(retryTask)
                handler.postDelayed(retryTask, 5000)
            } else {
                handler.removeCallbacks(retryTask)
            }
        }
    }
    private var connected = false
}
