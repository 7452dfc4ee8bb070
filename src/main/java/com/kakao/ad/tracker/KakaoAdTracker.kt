/*
 * Holds the one AdTracker in a nullable field. Events sent before init are logged as a warning and
 * dropped, and calling init again replaces the tracker.
 */
package com.kakao.ad.tracker

import android.content.Context
import com.kakao.ad.cache.AdTracker
import com.kakao.ad.common.json.Event
import com.kakao.ad.log.Logger
import com.kakao.ad.util.SdkInitializer

/**
 * The tracker's entry point: init sets the SDK up and keeps one AdTracker for the track id (it
 * sends AppInstall and AppLaunch as the app comes to the front); sendEvent queues an event.
 */
object KakaoAdTracker {
    private var tracker: AdTracker? = null

    @JvmStatic
    fun isInitialized(): Boolean = tracker != null

    @JvmStatic
    fun init(context: Context, trackId: String) {
        SdkInitializer.initialize(context)
        tracker = AdTracker(trackId)
    }

    @JvmStatic
    fun sendEvent(event: Event) {
        tracker?.trackEvent(event) ?: Logger.warn("KakaoAdTracker is not initialized")
    }
}

/**
 * An extension shortcut, so that an event can be sent as event.send().
 */
fun Event.send() = KakaoAdTracker.sendEvent(this)
