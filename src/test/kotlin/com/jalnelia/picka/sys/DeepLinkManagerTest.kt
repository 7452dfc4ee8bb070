package com.jalnelia.picka.sys

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.jalnelia.picka.Host
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.ui.feature.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A dynamic link that opens the app, against the game-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkManagerTest {
    private val host = Host()
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        screens.forEach { it.pause().stop().destroy() }
        host.close()
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    @Test
    fun retargetLinkMakesItsStoryTheActiveOneAfterLogin() {
        Account.clear()
        // Play services hands the clicked link to the launcher activity in the intent's extras
        val link = DynamicLinkData(
            "https://picka.page.example/abc", "https://picka.example/retarget?scenario_id=11", 0,
            System.currentTimeMillis(), Bundle(), Uri.EMPTY
        )
        val launch = Intent(Intent.ACTION_MAIN)
        SafeParcelableSerializer.serializeToIntentExtra(link, launch, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")

        val splash = open(SplashActivity::class.java, launch)
        val google = splash.findViewById<View>(R.id.btn_google_sign_in)!!
        Host.await { google.visibility == View.VISIBLE }
        google.performClick()
        Host.signInWithGoogle(splash)
        var next: Intent? = null
        Host.await { next = shadowOf(splash).nextStartedActivity; next != null }
        open(MainActivity::class.java, next)

        Host.await { host.game.received.any { it["cmd"] == "scenario" && it["sub"] == "activate" } }
        val activate = host.game.received.first { it["cmd"] == "scenario" && it["sub"] == "activate" }["value"] as Map<*, *>
        assertEquals(11.0, activate["scenario_id"])
    }
}
