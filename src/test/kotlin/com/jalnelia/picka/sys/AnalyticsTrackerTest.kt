package com.jalnelia.picka.sys

import android.app.Activity
import com.jalnelia.picka.Host
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.ui.feature.splash.SplashActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The ad tracker the app sets up at its start, against the ad-event stand-in. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
    private val host = Host()

    @After
    fun tearDown() = host.close()

    private fun codes(bodies: List<String>) = bodies.map { JSONObject(it).getString("event_code") }

    @Test
    fun eventsAreQueuedAndKeptUntilTheEndpointTakesThem() {
        Account.clear()
        host.ads.failing = true
        // the first start of the app: install and launch are tracked (each after its own ad-id
        // lookup, so either may be queued first), and the endpoint refuses the first one sent
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        Host.await(60) { host.ads.refused.isNotEmpty() }
        assertTrue(host.ads.events.isEmpty())

        host.ads.failing = false
        AnalyticsTracker.sendKakaoCompleteRegistration()
        Host.await(60) { host.ads.events.size == 3 }
        // the refused event was kept and goes out first, the other start event next, in queue order
        val sent = codes(host.ads.events)
        assertEquals(codes(host.ads.refused).first(), sent[0])
        assertEquals(setOf("AppInstall", "AppLaunch"), sent.take(2).toSet())
        assertEquals("CompleteRegistration", sent[2])
        val install = JSONObject(host.ads.events[sent.indexOf("AppInstall")])
        assertEquals(splash.get().getString(com.jalnelia.picka.R.string.kakao_ad_track_id), install.getString("track_id"))
        assertEquals(splash.get().packageName, install.getJSONObject("site").getString("identifier"))
        splash.pause().stop().destroy()
    }
}
