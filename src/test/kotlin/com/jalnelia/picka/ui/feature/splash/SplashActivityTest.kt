/*
 * Drives the app from splash through sign-in to home under Robolectric. host.game.answers holds
 * the game server's replies by endpoint, each a list of command maps, and host.game.received
 * records each request's cmd, sub and value. Tests edit the login reply before the app starts to
 * shape story tabs, restored history or a failure, then walk screens through AppScreens. Account
 * is cleared before each test and AppScreens is closed after it.
 */
package com.jalnelia.picka.ui.feature.splash

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.Host
import com.jalnelia.picka.ui.feature.AppScreens
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import androidx.databinding.DataBindingUtil
import com.jalnelia.picka.databinding.FragmentHistoryBinding
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.ui.feature.main.scenario.HistoryFragment
import com.jalnelia.picka.ui.feature.main.story.StoryDetailActivity
import com.jalnelia.picka.ui.feature.main.story.StoryFragment
import com.jalnelia.picka.ui.feature.play.PlayActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Start → sign in → home, against the game-server and notice stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * Here app is the AppScreens driver, not the Application.
     */
    private val app = AppScreens()
    private val host = app.host

    @Before
    fun freshInstall() = Account.clear()

    @After
    fun tearDown() = app.close()

    /** Home on the story tab; returns the first genre row's list of story cards. */
    private fun home(): Pair<MainActivity, RecyclerView> {
        val main = app.home()
        // Switches home to the story tab before taking the first genre row's card list.
        main.findViewById<View>(R.id.navigation_scenario)!!.performClick()
        return main to app.list(main, R.id.list_child_story)
    }

    @Test
    fun signedInStartShowsTheStories() {
        val (main, cards) = home()
        // the stand-in's first genre row: Romance, with one story
        assertEquals(listOf("Romance", "Love stories"), Host.texts(cards.parent as View).take(2))
        assertEquals(1, cards.adapter!!.itemCount)
        // The login request's value nests login_info, which carries the vendor and its token.
        val login = (host.game.received.first { it["cmd"] == "login" }["value"] as Map<*, *>)["login_info"] as Map<*, *>
        assertEquals("google" to "id-token", login["vendor"] to login["vendor_token"])
    }

    @Test
    fun twoColumnGenreOfTwoStoriesShowsThem() {
        @Suppress("UNCHECKED_CAST")
        val tabs = ((host.game.answers["login/"]!![0]["value"] as Map<*, *>)["story_tab"] as Map<*, *>)["tabs"] as MutableList<Any?>
        // Appends a second tab, id 2, with stories 12 and 13 to the login reply; it must be in
        // place before home() signs in.
        tabs += mapOf("id" to 2, "type" to "normal", "data" to listOf(12, 13).map { mapOf("scenario_id" to it, "title" to "Story $it", "image" to "s$it.png", "genre" to listOf(2)) })
        val pager = home().first.supportFragmentManager.fragments.filterIsInstance<StoryFragment>().single().binding.pagerStory
        // The page is found by tag 2 and must show both cards while the pager has laid out to a
        // non-zero height.
        pager.currentItem = 2
        // the pager is as high as the page's one row of two cards
        Host.await { pager.height > 0 && pager.findViewWithTag<View>(2)?.findViewById<RecyclerView>(R.id.list_story)?.childCount == 2 }
    }

    @Test
    fun facebookSignInLogsInAgainAtTheNextStart() {
        // Opened directly, with no sign-in yet, so the Facebook button must become visible first.
        val splash = app.open(SplashActivity::class.java)
        val facebook = splash.findViewById<View>(R.id.btn_facebook_sign_in)!!
        Host.await { facebook.visibility == View.VISIBLE }
        facebook.performClick()
        Host.signInWithFacebook(splash)
        app.follow(splash, MainActivity::class.java)
        // the next start logs in with the stored token, without a tap
        val next = app.open(SplashActivity::class.java)
        app.follow(next, MainActivity::class.java)
        // the Graph API can't be reached from here, so name and email go empty, as the code allows
        val logins = host.game.received.filter { it["cmd"] == "login" }.map { (it["value"] as Map<*, *>)["login_info"] as Map<*, *> }
        // The first login sends an empty user_id and the second sends u-100; both use fb-token and
        // an empty name.
        assertEquals(listOf(listOf("", "facebook", "fb-token", ""), listOf("u-100", "facebook", "fb-token", "")),
            logins.map { listOf(it["user_id"], it["vendor"], it["vendor_token"], it["name"]) })
    }

    @Test
    fun blockedUserSeesBlockDialog() {
        // A fail_login reply with reason blocked replaces the normal login answer.
        host.game.answers["login/"] = listOf(mapOf("cmd" to "fail_login", "sub" to "", "value" to mapOf("reason" to "blocked")))
        app.signIn()
        // The block dialog appears asynchronously after the failed login.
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
        // The tapped card is story 11, passed as the scenario_id extra.
        assertEquals(11, detail.intent.getIntExtra("scenario_id", 0))
        Host.tap(detail.window.decorView, detail.getString(R.string.register_role))
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).binding.btnOk.performClick()
        // the detail goes back to home, which opens the story's room
        app.follow(detail, MainActivity::class.java)
        // Home opens the play room for the same story 11.
        assertEquals(11, app.follow(main, PlayActivity::class.java).intent.getIntExtra("scenario_id", 0))
        val activate = host.game.received.first { it["cmd"] == "scenario" && it["sub"] == "activate" }["value"] as Map<*, *>
        // The recorded number compares as the Double 11.0, not the Int 11.
        assertEquals(11.0, activate["scenario_id"])
    }

    @Test
    fun playedStoryHiddenFromHistory() {
        // the login restores two played stories, neither active
        @Suppress("UNCHECKED_CAST")
        val login = host.game.answers["login/"]!![0]["value"] as MutableMap<String, Any?>
        // Timestamps are 1700000000000 plus the id, so Red Line (12) is newer than Blue Night (11)
        // and sorts to row 0.
        login["backup_data"] = listOf(11 to "Blue Night", 12 to "Red Line").map { (id, title) -> mapOf("scenario_type" to 1, "scenario_id" to id,
            "scenario_title" to title, "scenario_image" to "s$id.png", "stage_id" to "st-1", "stage_type" to "normal", "stage_image" to "st1.png",
            "role_type" to 1, "role_key" to "me", "role_actor" to "me", "role_name" to "Mina", "role_message" to "", "role_image" to "me.png",
            "role_background" to "", "progress_info" to mapOf("status" to "running", "total_save_num" to 1, "open_save_num" to 0, "user_save_num" to 0),
            "badge" to 0, "timestamp" to 1700000000000 + id, "activation" to false) }
        val main = app.home()
        main.findViewById<View>(R.id.navigation_myinfo)!!.performClick()
        var history: FragmentHistoryBinding? = null
        // HistoryFragment sits in a child fragment manager, so every fragment's children are
        // searched, and the binding is read from its view.
        Host.await {
            val fragment = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<HistoryFragment>().firstOrNull()
            history = fragment?.view?.let { DataBindingUtil.findBinding<FragmentHistoryBinding>(it) }
            history?.listRoom?.adapter?.itemCount == 2
        }
        val list = history!!.listRoom
        // select mode, the newest story (Red Line) chosen, then hide
        history!!.positiveButton.performClick()
        Host.run(100)
        app.row(list, 0).performClick()
        // The neutral button hides the chosen story, leaving only Blue Night.
        history!!.neutralButton.performClick()
        Host.await { list.adapter!!.itemCount == 1 }
        assertTrue(Host.texts(app.row(list, 0)).contains("Blue Night"))
    }
}
