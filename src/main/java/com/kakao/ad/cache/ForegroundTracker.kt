/*
 * Tracks whether the application has activities on screen by counting started and resumed
 * activities through lifecycle callbacks, and tells subscribers when the started state changes. A
 * start that takes the started count from zero to one marks the app as foreground. When the
 * resumed count drops to zero, a check is posted 700 ms later on the main looper, and an activity
 * resuming in the meantime cancels it. Each subscriber gets the current state at once and
 * afterwards only changed values, until it calls perform to unsubscribe. The counters are touched
 * only from lifecycle callbacks and the main-looper handler.
 */
package com.kakao.ad.cache

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

internal class ForegroundTracker private constructor(application: Application) {

    /**
     * Copy-on-write lists let a subscriber remove itself from inside a forEach notification
     * without a concurrent-modification failure.
     */
    private val startListeners = CopyOnWriteArrayList<ListenerSubscription>()
    private val resumeListeners = CopyOnWriteArrayList<ListenerSubscription>()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The background flag is cleared first, so the foreground-exit check in the next step can
     * pass.
     */
    private val backgroundCheck = Runnable {
        dispatchBackgroundExit()
        dispatchForegroundExit()
    }

    private var startedCount = 0
    private var resumedCount = 0

    /**
     * Foreground is based on [Activity#onStarted] and [Activity#onStopped],
     * and entering background after 700ms is based on [Activity#onResumed] and [Activity#onPaused].
     */
    private var foreground = false
    private var background = false

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = handleStarted()
            override fun onActivityResumed(activity: Activity) = handleResumed()
            override fun onActivityPaused(activity: Activity) = delayBackgroundCheck()
            override fun onActivityStopped(activity: Activity) = handleStopped()
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    fun subscribe(downstream: (subscription: Task, enabled: Boolean) -> Unit): Task {
        val subscription = ListenerSubscription(downstream) { startListeners.remove(it) }
        // The current state is delivered synchronously. A subscriber that calls perform inside its
        // callback is never added to the list.
        subscription.emit(foreground)
        if (!subscription.disposed) {
            startListeners.add(subscription)
        }
        return subscription
    }

    /**
     * Schedules the background check once no activity is resumed anymore.
     */
    private fun delayBackgroundCheck() {
        resumedCount -= 1
        if (0 == resumedCount) {
            // While switching from activity A to B, pausing A posts this check and resuming B
            // cancels it, so subscribers see no exit.
            handler.postDelayed(backgroundCheck, DELAY_MS)
        }
    }

    private fun handleResumed() {
        resumedCount += 1

        when (resumedCount) {
            // This branch runs only for the first resumed activity. A pending check is removed
            // only if the background flag is already set.
            1 -> when (background) {
                false -> {
                    background = true
                    resumeListeners.forEach { it.emitIfChanged(true) }
                }
                else -> handler.removeCallbacks(backgroundCheck)
            }
        }
    }

    private fun handleStarted() {
        startedCount += 1

        when (startedCount) {
            1 -> if (!foreground) {
                foreground = true
                startListeners.forEach { it.emitIfChanged(true) }
            }
        }
    }

    private fun handleStopped() {
        startedCount -= 1
        // This has an effect only once the started count reaches zero and the background flag is
        // clear. Otherwise the delayed check emits later.
        dispatchForegroundExit()
    }

    private fun dispatchBackgroundExit() {
        if (resumedCount == 0) {
            background = false
            resumeListeners.forEach { it.emitIfChanged(false) }
        }
    }

    private fun dispatchForegroundExit() {
        if (startedCount == 0 && !background) {
            foreground = false
            startListeners.forEach { it.emitIfChanged(false) }
        }
    }

    /**
     * Holds one subscriber and the last value sent to it. perform detaches it, and repeated calls
     * do nothing more.
     */
    private class ListenerSubscription(
            private val downstream: (subscription: Task, enabled: Boolean) -> Unit,
            private val removeListener: (listener: ListenerSubscription) -> Unit
    ) : Task {
        var disposed: Boolean = false
            private set
        override val isEnabled: Boolean
            get() = disposed
        private var enabled = false

        override fun perform() {
            if (disposed) return
            disposed = true
            removeListener(this)
        }

        fun emit(value: Boolean) {
            enabled = value
            downstream(this, value)
        }

        /**
         * Skips a value equal to the last one delivered, so repeated lifecycle events produce a
         * single notification.
         */
        fun emitIfChanged(value: Boolean) {
            if (!disposed && enabled != value) {
                enabled = value
                downstream(this, value)
            }
        }
    }

    internal companion object ForegroundTrackerFactory {
        /**
         * Every call builds a new tracker that registers its own lifecycle callbacks on the
         * application.
         */
        fun getInstance(context: Context) = ForegroundTracker(context.applicationContext as Application)
    }
}

/**
 * Delay, in milliseconds, after the last activity pauses before background exit is dispatched.
 */
private const val DELAY_MS = 700L
