package com.jalnelia.picka.ui.feature.splash

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.Host
import com.jalnelia.picka.ui.feature.AppScreens
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.ui.feature.main.story.StoryDetailActivity
import com.jalnelia.picka.ui.feature.play.PlayActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Start → sign in → home, against the game-server and notice stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = AppScreens()
    private val host = app.host

    @Before
    fun freshInstall() = Account.clear()

    @After
    fun tearDown() = app.close()

    /** Home on the story tab; returns the first genre row's list of story cards. */
    private fun home(): Pair<MainActivity, RecyclerView> {
        val main = app.follow(app.signIn(), MainActivity::class.java)
        main.findViewById<View>(R.id.navigation_scenario)!!.performClick()
        return main to app.list(main, R.id.list_child_story)
    }

    @Test
    fun signedInStartShowsTheStories() {
        val (main, cards) = home()
        // the stand-in's first genre row: Romance, with one story
        assertEquals(listOf("Romance", "Love stories"), Host.texts(cards.parent as View).take(2))
        assertEquals(1, cards.adapter!!.itemCount)
        val login = (host.game.received.first { it["cmd"] == "login" }["value"] as Map<*, *>)["login_info"] as Map<*, *>
        assertEquals("google" to "id-token", login["vendor"] to login["vendor_token"])
    }

    @Test
    fun blockedUserSeesBlockDialog() {
        host.game.answers["login/"] = listOf(mapOf("cmd" to "fail_login", "sub" to "", "value" to mapOf("reason" to "blocked")))
        app.signIn()
        Host.await { ShadowDialog.getLatestDialog() is AlertDialogBuilder }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialogBuilder
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_contents_block_user), dialog.binding.textContents.text.toString())
    }

    @Test
    fun choosingAStoryActivatesItAndOpensItsRoom() {
        val (main, cards) = home()
        cards.getChildAt(0).performClick()
        val detail = app.follow(main, StoryDetailActivity::class.java)
        Host.await { Host.texts(detail.window.decorView).contains("Two friends and a long night.") }
        assertEquals(11, detail.intent.getIntExtra("scenario_id", 0))
        Host.tap(detail.window.decorView, detail.getString(R.string.register_role))
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).binding.btnOk.performClick()
        // the detail goes back to home, which opens the story's room
        app.follow(detail, MainActivity::class.java)
        assertEquals(11, app.follow(main, PlayActivity::class.java).intent.getIntExtra("scenario_id", 0))
        val activate = host.game.received.first { it["cmd"] == "scenario" && it["sub"] == "activate" }["value"] as Map<*, *>
        assertEquals(11.0, activate["scenario_id"])
    }
}
