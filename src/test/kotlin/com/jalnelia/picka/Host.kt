/*
 * Host starts four local servers when it is built and publishes their base URLs, plus an AES key
 * and IV, as system properties, so a Host has to exist before anything reads those properties.
 * close() stops all four servers. The companion drives Robolectric's paused main looper in 20 ms
 * steps, with a real 20 ms sleep in each step, so work finishing on server threads and work posted
 * to the main thread both move forward. It also answers a sign-in request that an activity started
 * for a result, by handing a result intent back through the activity's shadow. tap, find and texts
 * walk only the visible part of a view tree.
 */
package com.jalnelia.picka

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.jalnelia.picka.standin.AdEventStandIn
import com.jalnelia.picka.standin.GameServerStandIn
import com.jalnelia.picka.standin.NoticeStandIn
import com.jalnelia.picka.standin.AdvertisingIdStandIn
import com.jalnelia.picka.standin.OfferwallStandIn
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.Closeable
import java.security.SecureRandom
import java.time.Duration
import java.util.Base64

/**
 * What the host gives a run: the game-server and notice stand-ins on loopback (pointed at through
 * the settings, with a key and IV made once per JVM), the Google and Facebook sign-in answers, and a
 * main looper that runs in step with the stand-ins' threads.
 */
class Host : Closeable {
    val game = GameServerStandIn()
    val notice = NoticeStandIn()
    val offerwall = OfferwallStandIn()
    val ads = AdEventStandIn()

    init {
        // The guard means only the first Host in a JVM creates the key and IV; later Hosts keep
        // them. The key is 16 random bytes and the IV is 12, both Base64 encoded.
        if (System.getProperty("picka.aesKey") == null) {
            val random = SecureRandom()
            System.setProperty("picka.aesKey", Base64.getEncoder().encodeToString(ByteArray(16).also(random::nextBytes)))
            System.setProperty("picka.aesIv", Base64.getEncoder().encodeToString(ByteArray(12).also(random::nextBytes)))
        }
        // the splash connects in onCreate and listens for the result from onStart, as on a device
        // where the handshake takes longer than starting the screen
        game.latencyMillis = 1000
        // Unlike the key, each Host starts new servers and overwrites the URL properties with
        // whatever start() returned.
        System.setProperty("picka.gameServerUrl", game.start())
        System.setProperty("picka.noticeBaseUrl", notice.start())
        System.setProperty("picka.offerwallBaseUrl", offerwall.start())
        // The key is set only when it is absent, so a value passed in with -D takes precedence.
        if (System.getProperty("picka.offerwallPubKey") == null) System.setProperty("picka.offerwallPubKey", "pub-standin")
        AdvertisingIdStandIn.register(RuntimeEnvironment.getApplication())
        val adsBase = ads.start()
        // Both endpoints live on the one AdEventStandIn server, and each path is appended as-is to
        // the base that start() returned.
        System.setProperty("picka.adEventUrl", adsBase + "bc")
        System.setProperty("picka.crashReportUrl", adsBase + "report")
    }

    override fun close() {
        game.close()
        notice.close()
        offerwall.close()
        ads.close()
    }

    companion object {
        /** Runs the main looper (its clock too) until [condition] holds, for at most [seconds]. */
        fun await(seconds: Long = 10, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + seconds * 1000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                step()
            }
        }

        /** Runs the main looper for [millis] of real and looper time. */
        fun run(millis: Long) {
            val end = System.currentTimeMillis() + millis
            while (System.currentTimeMillis() < end) step()
        }

        /**
         * idleFor moves the looper clock forward and runs every task that falls due. The sleep
         * gives server threads real time, which matters because the game server's 1000 ms latency
         * is counted in real time.
         */
        private fun step() {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }

        /**
         * The sign-in service's answer to the activity's pending request: a signed-in Google
         * account with an ID token, handed in as the activity result.
         */
        fun signInWithGoogle(activity: Activity, email: String = "player@example.com") = answerSignIn(activity) {
            // The expiry is in seconds, one hour from now. The ID token and account id are fixed
            // strings, and the account has no granted scopes.
            val account = GoogleSignInAccount.zaa(
                "g-1", "id-token", email, "Player", null, null, null,
                System.currentTimeMillis() / 1000 + 3600, "g-1", emptySet()
            )
            // The result intent carries the account and a success Status under these extra names.
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        }

        /** The sign-in activity [activity] started for a result answers it OK with [data] made from its intent. */
        private fun answerSignIn(activity: Activity, data: (Intent) -> Intent) {
            // There must be a start for a result pending, otherwise reading request.intent fails.
            // The reply is built from the intent of that same start.
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).nextStartedActivity // the same start, in the list of all starts
            // receiveResult sends RESULT_OK to the activity's onActivityResult, using the request
            // code of the start that was consumed.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data(request.intent))
        }

        /**
         * Facebook's login activity answers the activity's pending request as the SDK's own login
         * screen does: a token for the asked permissions, handed in as the activity result.
         */
        fun signInWithFacebook(activity: Activity) = answerSignIn(activity) { intent ->
            val asked = intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
            // The token grants exactly email and public_profile and uses the app id configured for
            // FacebookSdk; every other optional field is null.
            val token = AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-1", listOf("email", "public_profile"), null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
            // createTokenResult is reached by reflection with access checks turned off, and
            // invoked statically with the original request and the token.
            val result = Class.forName("com.facebook.login.LoginClient\$Result")
                .getDeclaredMethod("createTokenResult", asked.javaClass, AccessToken::class.java).apply { isAccessible = true }
                .invoke(null, asked, token) as Parcelable
            Intent().putExtra("com.facebook.LoginFragment:Result", result)
        }

        /** Taps the row that shows [text]: the nearest view with a click listener around it. */
        fun tap(root: View, text: String) {
            // The first visible TextView whose text matches exactly, in depth-first order, is
            // chosen. The loop then climbs parents until one has a click listener, so a tap on a
            // label inside a clickable row clicks the row. The check fails if the text is not
            // found or no ancestor is clickable.
            var view: View? = find(root) { it is TextView && it.text.toString() == text }
            while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
            checkNotNull(view) { "nothing to tap shows $text" }.performClick()
        }

        /**
         * The view itself is tested before its children, and children are tested in index order. A
         * view that is not VISIBLE hides its whole subtree, even when that view would match.
         */
        fun find(view: View, match: (View) -> Boolean): View? = when {
            view.visibility != View.VISIBLE -> null
            match(view) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
            else -> null
        }

        /** The texts of the visible views under [view]. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> listOfNotNull((view as? TextView)?.text?.toString())
        }
    }
}
