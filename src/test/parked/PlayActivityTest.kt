package com.jalnelia.picka.ui.feature.play

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalnelia.picka.sys.GameManager
import com.jalnelia.picka.sys.network.SocketClient
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.standin.GameServerStandIn
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.ui.feature.shop.ShopActivity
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

/** The play screen as MainActivity opens it (BaseActivity.startPlayActivity), against the game-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlayActivityTest {
    private lateinit var server: GameServerStandIn

    @Before
    fun setUp() {
        if (System.getProperty("picka.aesKey") == null) {
            val random = SecureRandom()
            System.setProperty("picka.aesKey", Base64.getEncoder().encodeToString(ByteArray(16).also(random::nextBytes)))
            System.setProperty("picka.aesIv", Base64.getEncoder().encodeToString(ByteArray(12).also(random::nextBytes)))
        }
        server = GameServerStandIn()
        System.setProperty("picka.gameServerUrl", server.start())
    }

    @After
    fun tearDown() {
        SocketClient.setAutoReconnect(false)
        SocketClient.close()
        server.close()
    }

    @Test
    fun messagesArriveInOrderAndAChoiceIsAnswered() {
        val play = openStory()
        await { texts(play).containsAll(listOf("Are\u00A0you\u00A0awake?", "It\u00A0is\u00A0raining.")) }
        val shown = texts(play)
        assertTrue(shown.indexOf("Are\u00A0you\u00A0awake?") < shown.indexOf("It\u00A0is\u00A0raining."))

        await { play.binding.layoutSelect.visibility == View.VISIBLE && layout(play).binding.listSelect.childCount == 2 }
        play.binding.listSelect.getChildAt(0).performClick()
        play.binding.btnSend.performClick()
        await { server.received.any { it["sub"] == "selected" } }
        val selected = (server.received.single { it["sub"] == "selected" }["value"] as Map<*, *>)["selected_info"] as Map<*, *>
        assertEquals(1.0, selected["option_id"])
        await { texts(play).contains("Yes") }
    }

    @Test
    fun aWaitIsUnlockedWithGoldAndRefusedWithout() {
        val play = openStory()
        answerChoice(play)
        await { play.chatAdapter.itemCount > 0 && play.chatAdapter.getItemViewType(play.chatAdapter.itemCount - 1) == 300 }
        // 2 gold asked, 30 held: the unlock dialog sends wake_up and the wait row goes
        waitRow(play).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).binding.btnOk.performClick()
        await { server.received.any { it["sub"] == "wake_up" } }
        await { (0 until play.chatAdapter.itemCount).none { play.chatAdapter.getItemViewType(it) == 300 } }

        // more gold asked than held: no unlock, the gold shop opens
        AppStateStore.waitEvents.onNext(lastWait!!.also { it.gold = 999 })
        await { (0 until play.chatAdapter.itemCount).any { play.chatAdapter.getItemViewType(it) == 300 } }
        waitRow(play).performClick()
        val shop = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ShopActivity::class.java.name, shop.component!!.className)
        assertEquals(1, server.received.count { it["sub"] == "wake_up" })
    }

    @Test
    fun storyEndOpensTheNextStory() {
        val play = openStory()
        server.send("scenario", "open", mapOf("scenario_id" to 11, "open_scenario_id" to 12, "open_scenario_info" to "next"))
        await { play.binding.dialogScenarioEnd.root.visibility == View.VISIBLE }
        play.binding.dialogScenarioEnd.btnStart.performClick()
        val main = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(12, main.getIntExtra("open_scenario_id", 0))
        assertTrue(play.isFinishing)
    }

    @Test
    fun timeLeapJumpsToTheSavePoint() {
        startStory()
        // as TimeLeapActivity opens the play screen for a save point
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayActivity::class.java)
            .putExtra("scenario_id", 11).putExtra("room_id", 1).putExtra("game_start", false)
            .putExtra("save_key", "sk-1").putExtra("save_gold", 0)
        val play = Robolectric.buildActivity(PlayActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, play.binding.dialogTimeleap.root.visibility)
        play.binding.dialogTimeleap.btnConfirm.performClick()
        await { server.received.any { it["sub"] == "load" } }
        assertEquals("sk-1", (server.received.single { it["sub"] == "load" }["value"] as Map<*, *>)["save_key"])
        assertEquals(View.GONE, play.binding.dialogTimeleap.root.visibility)
    }

    private var lastWait: com.jalnelia.picka.data.protocol.model.WaitInfo? = null

    private fun answerChoice(play: PlayActivity) {
        val waits = AppStateStore.waitEvents.test()
        await { layout(play).binding.listSelect.childCount == 2 }
        play.binding.listSelect.getChildAt(0).performClick()
        play.binding.btnSend.performClick()
        await { waits.valueCount() == 1 }
        lastWait = waits.values().single()
    }

    private fun waitRow(play: PlayActivity): View {
        layout(play)
        val list = play.binding.listMessage
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { list.getChildAdapterPosition(it).let { p -> p >= 0 && play.chatAdapter.getItemViewType(p) == 300 } }
    }

    private fun startStory() {
        val signals = AppStateStore.signalEvents.test()
        SocketClient.connect()
        GameManager.login()
        await { signals.valueCount() == 1 }
        AdManager.sendActivateScenario(11)
        UserSession.setPlayInfo(1, 11, "", "")
        UserSession.startPlay()
        await { UserSession.scenarioInfo != null }
    }

    private fun openStory(): PlayActivity {
        startStory()
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayActivity::class.java)
            .putExtra("scenario_id", 11).putExtra("room_id", 1).putExtra("title", "").putExtra("background", "")
            .putExtra("game_start", true).putExtra("save_key", "")
        return Robolectric.buildActivity(PlayActivity::class.java, intent).setup().get()
    }

    private fun layout(play: PlayActivity): PlayActivity {
        val root = play.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return play
    }

    private fun texts(play: PlayActivity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(layout(play).binding.listMessage)
        return out
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
