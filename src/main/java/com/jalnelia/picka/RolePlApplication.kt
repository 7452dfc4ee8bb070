/*
 * Sets up process-wide state once when the app starts. onCreate stores the application as a static
 * context, then initialises preferences, Firebase, the Facebook SDK, analytics and the game packet
 * handlers. Last it installs a lifecycle counter that keeps UserSession.isForeground current. All
 * of this runs before any activity is created, so the companion's context fields are set before
 * activity code reads them.
 */
package com.jalnelia.picka

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.chibatching.kotpref.Kotpref
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.GameManager
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.ui.feature.splash.SplashActivity

class RolePlApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Assigned first so that the setup calls below, and anything they trigger, can already
        // read the companion fields; reading a lateinit field before it is assigned throws
        // UninitializedPropertyAccessException.
        context = this
        appContext = applicationContext
        Kotpref.init(this)
        FirebaseApp.initializeApp(this)
        // the app-events logger needs the SDK set up (its init provider is not merged into the manifest here)
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        AnalyticsTracker.initTrackers(this)
        // routes inbound packets to the handlers
        GameManager.init()
        registerActivityLifecycleCallbacks(ForegroundTracker)
    }

    // UserSession.isForeground is true while any activity of the app is started. The splash is
    // left out: it runs before login, and UserSession first touched without userInfo pauses play
    // and so restarts the app.
    private object ForegroundTracker : ActivityLifecycleCallbacks {
        /**
         * Counts started, non-splash activities. When one activity opens another, the new one
         * starts before the old one stops, so the count goes 1, 2, 1 and never passes through zero
         * while the user moves between screens.
         */
        private var started = 0

        override fun onActivityStarted(activity: Activity) {
            if (activity is SplashActivity) return
            started++
            UserSession.isForeground = true
        }

        override fun onActivityStopped(activity: Activity) {
            // The splash is skipped here as well as in onActivityStarted, so its start and stop
            // never unbalance the count.
            if (activity is SplashActivity) return
            started--
            UserSession.isForeground = started > 0
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        lateinit var context: Context
        lateinit var appContext: Context
    }
}
