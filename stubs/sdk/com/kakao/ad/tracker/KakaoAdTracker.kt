// Stand-in for the Kakao AD tracker entry point (com.kakao.ad:tracker is not served): it only
// remembers the track id and logs the events it is given; nothing is sent anywhere.
package com.kakao.ad.tracker

import android.content.Context
import android.util.Log
import com.kakao.ad.common.json.Event

object KakaoAdTracker {
    private var trackId: String? = null

    @JvmStatic
    fun isInitialized(): Boolean = trackId != null

    @JvmStatic
    fun init(context: Context, trackId: String) {
        this.trackId = trackId
    }

    @JvmStatic
    fun sendEvent(event: Event) {
        Log.d("KakaoAdTracker", "event ${event.javaClass.simpleName}")
    }
}

fun Event.send() = KakaoAdTracker.sendEvent(this)
