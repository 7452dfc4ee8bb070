/*
 * Checks that the ad-event tracker, started by SplashActivity, keeps events the endpoint refuses
 * and resends them only on Wi-Fi. host.ads is set to failing and the network is faked as mobile
 * data before the splash starts. After the first refusal the endpoint recovers, but nothing may
 * arrive while the phone is still on mobile. Switching to Wi-Fi and broadcasting
 * CONNECTIVITY_ACTION releases both events. Their order is compared with the ADDED lines of the
 * tracker's on-disk journal. A later registration event must go out at once, and the install body
 * must carry the app's track id and package name.
 */
package com.jalnelia.picka.sys

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

/** The ad tracker the app sets up at its start, against the ad-event stand-in. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
    private val host = Host()

    @After
    fun tearDown() = host.close()

    /**
     * Parses each recorded request body as JSON and takes its event_code; a body without one
     * throws.
     */
    private fun codes(bodies: List<String>) = bodies.map { JSONObject(it).getString("event_code") }

    @Test
    fun eventsAreQueuedAndKeptUntilTheEndpointTakesThem() {
        Account.clear()
        host.ads.failing = true
        // a phone on mobile data (the network-state permission is granted at install): the tracker
        // retries only once Wi-Fi is connected
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        // the first start of the app: install and launch are tracked (each after its own ad-id
        // lookup, so either may be queued first), and the endpoint refuses what reaches it (the first
        // one sent, or both when the second is already on its way)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        Host.await(60) { host.ads.refused.isNotEmpty() }
        host.ads.failing = false
        // Time passes with a working endpoint but still on mobile data, so the empty list proves
        // the tracker holds back rather than failing.
        Host.run(6000)
        assertTrue(host.ads.events.isEmpty())

        // Wi-Fi comes back: the kept events go out in the tracker's queue order, oldest first by the
        // time its journal gives each (not the order in which two refused requests reached the endpoint)
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // The broadcast is what makes the tracker notice the network change.
        splash.get().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        Host.await(60) { host.ads.events.size == 2 }
        val sent = codes(host.ads.events)
        assertEquals(setOf("AppInstall", "AppLaunch"), sent.toSet())
        // Journal lines read as time, JSON body, state; for example "1000 {…AppInstall…} ADDED"
        // gives AppInstall to 1000, with the JSON taken between the first and last space. If an
        // event had two ADDED lines, the later one wins.
        val queued = File(splash.get().filesDir, "kakaoad_cache/event_journal").readLines().filter { it.endsWith(" ADDED") }
            .associate { codes(listOf(it.substring(it.indexOf(' ') + 1, it.lastIndexOf(' ')))).single() to it.substringBefore(' ').toLong() }
        // Equal times are allowed, since both events may be queued in the same millisecond.
        assertTrue(queued.getValue(sent[0]) <= queued.getValue(sent[1]))
        // later events go straight out
        AnalyticsTracker.sendKakaoCompleteRegistration()
        Host.await(60) { host.ads.events.size == 3 }
        assertEquals("CompleteRegistration", codes(host.ads.events)[2])
        // Looked up by index in sent because the two startup events may arrive in either order.
        val install = JSONObject(host.ads.events[sent.indexOf("AppInstall")])
        assertEquals(splash.get().getString(com.jalnelia.picka.R.string.kakao_ad_track_id), install.getString("track_id"))
        assertEquals(splash.get().packageName, install.getJSONObject("site").getString("identifier"))
        splash.pause().stop().destroy()
    }
}
