package com.jalnelia.picka.ui.feature.splash

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.standin.GameServerStandIn
import com.jalnelia.picka.standin.NoticeStandIn
import com.jalnelia.picka.sys.GameManager
import com.jalnelia.picka.sys.network.SocketClient
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.feature.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.security.SecureRandom
import java.util.Base64

/** Start → sign in → home, against the game-server and notice stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private lateinit var server: GameServerStandIn
    private lateinit var notice: NoticeStandIn

    @Before
    fun setUp() {
        if (System.getProperty("picka.aesKey") == null) {
            val random = SecureRandom()
            System.setProperty("picka.aesKey", Base64.getEncoder().encodeToString(ByteArray(16).also(random::nextBytes)))
            System.setProperty("picka.aesIv", Base64.getEncoder().encodeToString(ByteArray(12).also(random::nextBytes)))
        }
        server = GameServerStandIn()
        System.setProperty("picka.gameServerUrl", server.start())
        notice = NoticeStandIn()
        System.setProperty("picka.noticeBaseUrl", notice.start())
    }

    @After
    fun tearDown() {
        SocketClient.close()
        server.close()
        notice.close()
    }

    /** The sign-in service is the host: it hands in the account, and the splash's login follows. */
    private fun startSignedIn(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Account.vendor = "google"
        Account.vendorToken = "id-token"
        Account.email = "player@example.com"
        Account.name = "Player"
        GameManager.login()
        return splash
    }

    @Test
    fun signedInStartShowsHomeWithStories() {
        val splash = startSignedIn()
        var next: android.content.Intent? = null
        await { next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        await { texts(main.window.decorView).contains("Blue Night") }
    }

    @Test
    fun blockedUserSeesBlockDialog() {
        server.answers["login/"] = listOf(mapOf("cmd" to "fail_login", "sub" to "", "value" to mapOf("reason" to "blocked")))
        startSignedIn()
        await { ShadowDialog.getLatestDialog() is AlertDialogBuilder }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialogBuilder
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_contents_block_user), dialog.binding.textContents.text.toString())
        assertTrue(dialog.isShowing)
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
