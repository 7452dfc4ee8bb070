/*
 * Starts SplashActivity with an intent that carries serialized DynamicLinkData, the way Play
 * services delivers a clicked link. It then signs in and follows the app to MainActivity. A
 * retarget link with a numeric scenario_id must lead the app to send scenario/activate for that
 * story after login. A non-numeric id must still let the player reach home.
 */
package com.jalnelia.picka.sys

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.jalnelia.picka.Host
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.ui.feature.AppScreens
import com.jalnelia.picka.ui.feature.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A dynamic link that opens the app, against the game-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkManagerTest {
    private val app = AppScreens()
    private val host = app.host

    @After
    fun tearDown() = app.close()

    // Play services hands the clicked link to the launcher activity in the intent's extras
    private fun launch(link: String): Intent {
        // The second argument is the deep link the app reads; the extension Bundle and the
        // redirect Uri are left empty.
        val data = DynamicLinkData("https://picka.page.example/abc", link, 0, System.currentTimeMillis(), Bundle(), Uri.EMPTY)
        return Intent(Intent.ACTION_MAIN).also {
            // The extra key must match the one the dynamic-links library reads from the launch
            // intent.
            SafeParcelableSerializer.serializeToIntentExtra(data, it, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        }
    }

    @Test
    fun retargetLinkMakesItsStoryTheActiveOneAfterLogin() {
        Account.clear()
        app.follow(app.signIn(launch("https://picka.example/retarget?scenario_id=11")), MainActivity::class.java)

        Host.await { host.game.received.any { it["cmd"] == "scenario" && it["sub"] == "activate" } }
        val activate = host.game.received.first { it["cmd"] == "scenario" && it["sub"] == "activate" }["value"] as Map<*, *>
        // The received JSON numbers decode as Double, so 11 compares as 11.0.
        assertEquals(11.0, activate["scenario_id"])
    }

    @Test
    fun retargetLinkWithoutANumberStillReachesHome() {
        Account.clear()
        // No assertion is needed: follow times out unless MainActivity is started.
        app.follow(app.signIn(launch("https://picka.example/retarget?scenario_id=eleven")), MainActivity::class.java)
    }
}
