/*
 * Tracks whether Wi-Fi is connected for a set of observers, and watches only while the active
 * state reported through AppInfo.observe is true. subscribe adds an Observer and calls
 * updateSubscription, which starts the AppInfo subscription on first use, registers or drops the
 * connectivity receiver as that state changes, and pushes changes through dispatchConnectionState.
 * Disposing the last observer tears everything down and resets all flags.
 */
package com.kakao.ad.cache

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.kakao.ad.report.ErrorReporter
import com.kakao.ad.util.AppInfo
import com.kakao.ad.util.NetworkUtil
import java.util.concurrent.CopyOnWriteArrayList

internal class NetworkStateMonitor {

    private var receiverRegistered = false
    private var connected = false

    private var connectionActive = false
    private var subscription: Task? = null
    private var subscribed = false

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            dispatchConnectionState()
        }
    }

    private val observers = CopyOnWriteArrayList<Observer>()

    private fun updateSubscription() {
        if (observers.isNotEmpty()) {
            if (!subscribed) {
                subscribed = true
                // A new AppInfo subscription is made when none exists or the old one's isEnabled
                // is true; its callback stores the state and reruns this method to toggle the
                // receiver.
                if (subscription == null || subscription!!.isEnabled) {
                    subscription = AppInfo.observe { _, active ->
                        connectionActive = active
                        updateSubscription()
                    }
                }
            }

            if (connectionActive) registerReceiver() else unregisterReceiver()
            dispatchConnectionState()
        } else {
            unregisterReceiver()
            // With no observers left, flags are reset without notifying anyone, so the next
            // subscriber starts from disconnected.
            this.subscription?.apply {
                perform()
            }
            this.subscription = null
            this.subscribed = false
            this.connectionActive = false
            this.connected = false
        }
    }

    private fun dispatchConnectionState() {
        // Reports connected only while the receiver is registered, so an inactive app reads as
        // disconnected; observers hear only real changes.
        val connected = receiverRegistered && NetworkUtil.isWifiConnected
        if (this.connected != connected) {
            this.connected = connected
            observers.forEach {
                it.updateStateIfChanged(connected)
            }
        }
    }

    private fun registerReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true
            AppInfo.context.registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    private fun unregisterReceiver() {
        if (receiverRegistered) {
            // The flag is cleared before the call, so a failed unregister is reported but never
            // retried.
            receiverRegistered = false
            try {
                AppInfo.context.unregisterReceiver(connectivityReceiver)
            } catch (e: Exception) {
                ErrorReporter.crashReporter().report(
                        RuntimeException("Failed to unregister Wi-Fi state receiver.", e))
            }
        }
    }

    fun subscribe(onNext: (Task, Boolean) -> Unit): Task {

        val observer = Observer(onNext) {
            observers.remove(it)
            updateSubscription()
        }

        // The new observer gets the current state at once; if its callback disposes it during that
        // call, isEnabled is already true and it is never added.
        observer.updateState(receiverRegistered && connected)

        if (!observer.isEnabled) {
            observers.add(observer)
            updateSubscription()
        }

        return observer
    }

    private class Observer(
            private val downstream: (Task, Boolean) -> Unit,
            private val onDisposed: (Observer) -> Unit) : Task {

        private var disposed = false
        private var connected = false

        override val isEnabled: Boolean
            get() = disposed

        override fun perform() {

            if (disposed) {
                return
            }

            disposed = true
            onDisposed.invoke(this)
        }

        fun updateState(connected: Boolean) {
            this.connected = connected
            downstream.invoke(this, connected)
        }

        fun updateStateIfChanged(connected: Boolean) {
            if (!disposed && this.connected != connected) {
                this.connected = connected
                downstream.invoke(this, connected)
            }
        }
    }
}
