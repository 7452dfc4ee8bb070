package com.jalnelia.picka.ui.feature.play

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.Host
import com.jalnelia.picka.ui.feature.AppScreens
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.feature.main.story.StoryDetailActivity
import com.jalnelia.picka.ui.feature.shop.ShopActivity
import com.jalnelia.picka.ui.feature.timeleap.TimeLeapActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The play screen as the app opens it after a story is chosen, against the game-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlayActivityTest {
    private val screens = AppScreens()
    private val host = screens.host

    @Before
    fun freshInstall() = Account.clear()

    @After
    fun tearDown() = screens.close()

    private fun <T : Activity> open(type: Class<T>, intent: Intent?): T = screens.open(type, intent)

    private fun next(from: Activity, type: Class<*>, match: (Intent) -> Boolean = { true }): Intent {
        var intent: Intent? = null
        Host.await { intent = shadowOf(from).nextStartedActivity; intent?.let(match) == true }
        assertEquals(type.name, intent!!.component!!.className)
        return intent!!
    }

    /** Start → sign in → story tab → Blue Night → choose it; the home screen opens its room. */
    private fun openStory(): PlayActivity {
        val main = screens.home()
        main.findViewById<View>(R.id.navigation_scenario)!!.performClick()
        var cards: View? = null
        Host.await { cards = Host.find(main.window.decorView) { it.id == R.id.list_child_story && (it as RecyclerView).childCount > 0 }; cards != null }
        (cards as RecyclerView).getChildAt(0).performClick()
        val detail = open(StoryDetailActivity::class.java, next(main, StoryDetailActivity::class.java))
        Host.await { Host.texts(detail.window.decorView).contains("Two friends and a long night.") }
        Host.tap(detail.window.decorView, detail.getString(R.string.register_role))
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).binding.btnOk.performClick()
        return open(PlayActivity::class.java, next(main, PlayActivity::class.java) { it.getIntExtra("scenario_id", 0) == 11 })
    }

    /** The texts of every row of the message list, each row bound as the list binds it (rows are screen-high here). */
    private fun messages(play: PlayActivity): List<String> = rows(play).flatMap { Host.texts(it) }.map { it.replace('\u00A0', ' ') }

    private fun rows(play: PlayActivity): List<View> = with(play.chatAdapter) {
        (0 until itemCount).map { position ->
            createViewHolder(play.binding.listMessage, getItemViewType(position)).also { bindViewHolder(it, position) }.itemView
        }
    }

    private fun laidOut(play: PlayActivity): PlayActivity {
        val root = play.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return play
    }

    private fun choose(play: PlayActivity, option: Int) {
        Host.await { play.binding.layoutSelect.visibility == View.VISIBLE && play.binding.listSelect.adapter!!.itemCount == 2 && laidOut(play).binding.listSelect.childCount > option }
        play.binding.listSelect.getChildAt(option).performClick()
        play.binding.btnSend.performClick()
    }

    private fun waitRow(play: PlayActivity): View? = rows(play).firstOrNull { it.findViewById<View>(R.id.text_dynamic_gold) != null }

    @Test
    fun aStoryPlaysThroughItsChoiceAndWaitToItsEndAndLeapsBack() {
        val play = openStory()
        // the messages in the order they came, then the choice: its answer is shown
        Host.await { messages(play).containsAll(listOf("Are you awake?", "It is raining.")) }
        assertEquals(listOf("Jin", "Are you awake?", "Sora", "It is raining."), messages(play).filter { it.isNotEmpty() && !Regex("\\d:\\d").containsMatchIn(it) })
        choose(play, 0)
        Host.await { host.game.received.any { it["sub"] == "selected" } }
        Host.await { messages(play).contains("Yes") }
        // a dynamic wait of 2 gold (30 held): its row shows the price; unlocking sends wake_up and drops the row
        Host.await { waitRow(play) != null }
        assertEquals("2", waitRow(play)!!.findViewById<TextView>(R.id.text_dynamic_gold)!!.text.toString())
        waitRow(play)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).binding.btnOk.performClick()
        Host.await { host.game.received.any { it["sub"] == "wake_up" } && waitRow(play) == null }
        Host.await { host.game.received.any { it["sub"] == "save" } }
        // a wait costing more gold than held: no unlock, the gold shop opens
        host.game.send("play", "wait", mapOf("wait_info" to mapOf("scenario_id" to 11, "wait_type" to "dynamic", "room_id" to 1, "remain_sec" to 600, "gold" to 999)))
        Host.await { waitRow(play) != null }
        waitRow(play)!!.performClick()
        assertEquals(ShopActivity.getGoldTab(), next(play, ShopActivity::class.java).getIntExtra("tabIndex", -1))
        assertEquals(1, host.game.received.count { it["sub"] == "wake_up" })

        // the story ends: the end panel offers the time leap
        assertEquals(View.GONE, play.binding.dialogScenarioEnd.root.visibility)
        host.game.send("scenario", "open", mapOf("scenario_id" to 11, "open_scenario_id" to 12, "open_scenario_info" to "next"))
        Host.await { play.binding.dialogScenarioEnd.root.visibility == View.VISIBLE }
        host.game.answers["scenario/req_save_list"] = listOf(mapOf("cmd" to "scenario", "sub" to "save_list", "value" to mapOf(
            "save_list" to listOf(mapOf("save_key" to "sk-1", "timestamp" to 1700000005000.0)),
            "save_list_all" to listOf(mapOf("save_key" to "sk-1", "index" to 1, "gold" to 0, "title" to "First night", "description" to "")),
            "history" to listOf(mapOf("save_key" to "sk-1")))))
        play.binding.dialogScenarioEnd.btnScenarioEndGoTimeleap.performClick()
        val leap = open(TimeLeapActivity::class.java, next(play, TimeLeapActivity::class.java))
        Host.await { Host.texts(leap.window.decorView).contains("First night") }
        leap.findViewById<RecyclerView>(R.id.list_save)!!.getChildAt(0).performClick()
        val again = open(PlayActivity::class.java, next(leap, PlayActivity::class.java))
        assertEquals("sk-1", again.intent.getStringExtra("save_key"))
        assertEquals(View.VISIBLE, again.binding.dialogTimeleap.root.visibility)
        again.binding.dialogTimeleap.btnConfirm.performClick()
        Host.await { host.game.received.any { it["sub"] == "load" } }
        assertEquals("sk-1", (host.game.received.last { it["sub"] == "load" }["value"] as Map<*, *>)["save_key"])
        assertEquals(View.GONE, again.binding.dialogTimeleap.root.visibility)
    }

    @Test
    fun theSideMenuLocksAutoAndSpeedWithoutAnAutopassAndTogglesAutoWithOne() {
        val play = screens.playStory(screens.home())
        val drawer = play.binding.drawerLayout
        val menu = play.binding.playSideMenu
        // the drawer slides as frames are drawn (computeScroll)
        fun slid(open: Boolean, also: () -> Boolean = { true }) = Host.await { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.END) == open && also() }
        play.binding.btnOpenDrawer.performClick()
        slid(true)
        // no autopass: auto and x4 are refused, the drawer closes and the play store offers the autopass
        menu.btnAutoMode.performClick()
        slid(false) { play.binding.customPlayStore.layoutPlayStore.visibility == View.VISIBLE }
        menu.btnPlaySpeed4.performClick()
        Host.run(500)
        assertFalse(menu.btnAutoMode.isSelected)
        assertFalse(host.game.received.any { it["sub"] == "update_play_speed" })
        // the server grants an autopass for two hours: the opened menu shows its time left, auto turns on and off, x4 is sent
        val end = (System.currentTimeMillis() + 2 * 3600_000) * 1000.0
        host.game.send("user", "autopass_info", mapOf("autopass" to mapOf("start_time" to 0.0, "end_time" to end, "minute" to 120.0, "scenario_id" to 11.0)))
        play.binding.btnOpenDrawer.performClick()
        slid(true) { menu.textAutoModeLeftTime.text == "2시간" }
        menu.btnAutoMode.performClick()
        Host.await { menu.btnAutoMode.isSelected }
        menu.btnAutoMode.performClick()
        Host.await { !menu.btnAutoMode.isSelected }
        menu.btnPlaySpeed4.performClick()
        Host.await { host.game.received.any { it["sub"] == "update_play_speed" } }
    }
}
