package com.jalnelia.picka.ui.feature.play

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import com.jalnelia.picka.Host
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.db.DBControl
import com.jalnelia.picka.ui.feature.AppScreens
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.ui.feature.timeleap.TimeLeapActivity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Unread counts as rooms are opened and left, and a time leap back to an earlier save point. */
@RunWith(RobolectricTestRunner::class)
class UnreadAndTimeLeapTest {
    private val app = AppScreens()
    private val host = app.host

    @Before
    fun freshInstall() = Account.clear()

    @After
    fun tearDown() = app.close()

    private fun message(room: Int, who: String, body: String, time: Long) = host.game.send("play", "msg", mapOf("message" to mapOf("ack_id" to "m-$body",
        "stage_id" to "st-1", "scenario_id" to 11, "type" to 2, "room_id" to room, "who" to who, "body_type" to 100, "body" to body, "timestamp" to time)))

    /** The chat list's rows, each scrolled to. */
    private fun roomRows(main: MainActivity): List<View> = app.list(main, R.id.list_room).let { list -> (0 until list.adapter!!.itemCount).map { app.row(list, it) } }

    /** The chat list's rooms (title → unread count shown, "" for none) and the chat tab's count. */
    private fun counts(main: MainActivity): Pair<Map<String, String>, String> {
        val rooms = roomRows(main).associate { row ->
            row.findViewById<TextView>(R.id.text_room_title)!!.text.toString() to row.findViewById<TextView>(R.id.text_unread_count)!!.let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
        }
        return rooms to main.findViewById<TextView>(R.id.text_badge)!!.let { if (it.isShown) it.text.toString() else "" }
    }

    @Test
    fun unreadCountsFollowTheOpenRoom() {
        // story 11 with a second room, Sora's own
        @Suppress("UNCHECKED_CAST")
        val start = (host.game.answers["scenario/start"]!![0]["value"] as Map<String, Any?>)["ready_info"] as Map<String, Any?>
        @Suppress("UNCHECKED_CAST")
        (start["scenario_info"] as MutableMap<String, Any?>)["room_list"] = (start["scenario_info"] as Map<*, *>)["room_list"] as List<*> +
            mapOf("id" to 2, "type" to 100, "actor_list" to "sora", "title" to "", "image" to "")
        val main = app.home()
        val play = app.playStory(main)
        // room 1 is open: its messages raise no count, one to room 2 does; with no room open, room 1's does
        message(2, "sora", "Hello?", 1700000006000000)
        // its notification shows once it is handled, and with it every earlier packet, all while room 1 is open
        val notices = shadowOf(main.getSystemService(NotificationManager::class.java))
        Host.await { notices.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT) == "Hello?" } }
        app.back(play)
        main.findViewById<View>(R.id.navigation_chat)!!.performClick()
        message(1, "jin", "Home?", 1700000007000000)
        Host.await { counts(main) == (mapOf("Jin, Sora" to "1", "Sora" to "1") to "2") }
        // opening room 2 clears its count; a message to it while open raises none
        roomRows(main).single { Host.texts(it).contains("Sora") }.performClick()
        val room2 = app.follow(main, PlayActivity::class.java)
        message(2, "sora", "Here.", 1700000008000000)
        Host.await { room2.chatAdapter.itemCount == 2 }
        app.back(room2)
        Host.await { counts(main) == (mapOf("Jin, Sora" to "1", "Sora" to "") to "1") }
    }

    @Test
    fun aLeapBackKeepsTheRoomUpToTheChosenSave() {
        val play = app.playStory(app.home())
        // save point sk-1, a later message, a later save point sk-2
        @Suppress("UNCHECKED_CAST")
        val saved = host.game.answers["scenario/save"]!![0]["value"] as Map<String, Any?>
        host.game.send("scenario", "ok_save", saved)
        message(1, "jin", "Much later.", 1700000006000000)
        host.game.send("scenario", "ok_save", saved + mapOf("save_key" to "sk-2", "timestamp" to 1700000007000000))
        // the room's stored messages, as it shows them when opened
        fun stored() = DBControl.getOldMessages(11, 1).subscribeOn(Schedulers.io()).blockingGet().map { it.ackId }
        Host.await { stored().containsAll(listOf("m-Much later.", "sk-2")) }
        // the story ends; its time leap lists both saves, and the server answers the load with the story loaded
        host.game.answers["scenario/req_save_list"] = listOf(mapOf("cmd" to "scenario", "sub" to "save_list", "value" to mapOf(
            "save_list" to listOf(mapOf("save_key" to "sk-1", "timestamp" to 1700000005000.0), mapOf("save_key" to "sk-2", "timestamp" to 1700000007000.0)),
            "save_list_all" to listOf(1, 2).map { mapOf("save_key" to "sk-$it", "index" to it, "gold" to 0, "title" to "Night $it", "description" to "") },
            "history" to listOf(mapOf("save_key" to "sk-1"), mapOf("save_key" to "sk-2")))))
        host.game.answers["scenario/load"] = listOf(host.game.answers["scenario/start"]!![0] + mapOf("sub" to "loaded"))
        host.game.send("scenario", "open", mapOf("scenario_id" to 11, "open_scenario_id" to 12, "open_scenario_info" to "next"))
        Host.await { play.binding.dialogScenarioEnd.root.visibility == View.VISIBLE }
        play.binding.dialogScenarioEnd.btnScenarioEndGoTimeleap.performClick()
        val leap = app.follow(play, TimeLeapActivity::class.java)
        Host.await { Host.texts(leap.window.decorView).contains("Night 1") }
        app.list(leap, R.id.list_save).getChildAt(0).performClick()
        app.follow(leap, PlayActivity::class.java).binding.dialogTimeleap.btnConfirm.performClick()
        // after the load the room keeps its messages up to sk-1 only
        Host.await { "sk-2" !in stored() }
        assertEquals(listOf("m-1", "m-2", "sk-1"), stored().distinct())
    }
}
