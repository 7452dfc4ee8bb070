/*
 * Checks how PickaFirebaseMessagingService handles pushes under Robolectric. A data message must
 * post exactly one notification titled from its data, and the notification's tap intent must
 * target SplashActivity. Following that intent through sign-in must reach home and then the detail
 * screen of the message's scenario_id. A new token must reach the game server as a push_token
 * command. A notification-only payload with a title and no body must still post a notification
 * with that title. AppScreens supplies the screen stack and the Host, and it is closed after every
 * test.
 */
package com.jalnelia.picka.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import com.jalnelia.picka.Host
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.ui.feature.AppScreens
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.ui.feature.main.story.StoryDetailActivity
import com.jalnelia.picka.ui.feature.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push message, against the game-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PickaFirebaseMessagingServiceTest {
    /**
     * Owns the Host; closing app finishes its screens first and then closes the host.
     */
    private val app = AppScreens()
    private val host = app.host

    @After
    fun tearDown() = app.close()

    @Test
    fun pushMessageOpensItsStoryAndTheTokenReachesTheServer() {
        Account.clear()
        Account.userName = "Mina" // a player past the tutorial
        // the app has run and been closed: its notification channel exists. It closes once connected (its sign-in
        // buttons show), so no connection is still opening when the next start connects
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup()
        Host.await { first.get().findViewById<View>(R.id.btn_google_sign_in)!!.visibility == View.VISIBLE }
        // The first splash goes through the full pause, stop and destroy order before the service
        // is started.
        first.pause().stop().destroy()
        // The keys after "from" form the message's data; scenario_id goes in as the string "11"
        // and is later read back as the int 11.
        val message = RemoteMessage(Bundle().apply {
            putString("from", "picka-sender")
            putString("scenario_id", "11")
            putString("title", "Blue Night")
            putString("body", "Jin sent you a message")
        })
        // setupService creates the service, and onMessageReceived is called directly, so no
        // delivery path is involved.
        Robolectric.setupService(PickaFirebaseMessagingService::class.java).onMessageReceived(message)

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails on zero or on several notifications, so the message must post exactly
        // one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Blue Night", shadowOf(notification).contentTitle)
        // savedIntent is the intent the PendingIntent wraps, which is what a tap would launch.
        val tapped = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tapped.component!!.className)

        // tapping it starts the app with the message's story: after sign-in, home opens its detail
        val main = app.follow(app.signIn(tapped), MainActivity::class.java)
        val detail = app.follow(main, StoryDetailActivity::class.java).intent
        // The default 0 would only come back if the extra were missing, so a lost scenario_id
        // fails here.
        assertEquals(11, detail.getIntExtra("scenario_id", 0))

        // a refreshed token goes to the game server for the signed-in player
        Robolectric.setupService(PickaFirebaseMessagingService::class.java).onNewToken("token-2")
        // The upload is asynchronous, so the received commands are polled until one carries the
        // new token in its value map.
        Host.await { host.game.received.any { it["cmd"] == "push_token" && it["sub"] == "android" && (it["value"] as Map<*, *>)["token"] == "token-2" } }
    }

    @Test
    fun notificationWithATitleButNoBodyIsShown() {
        // Only notification keys and no data keys, so the title must come from the notification
        // part.
        val message = RemoteMessage(Bundle().apply {
            putString("from", "picka-sender")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Blue Night")
        })
        Robolectric.setupService(PickaFirebaseMessagingService::class.java).onMessageReceived(message)

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals("Blue Night", shadowOf(shadowOf(manager).allNotifications.single()).contentTitle)
    }
}
