/*
 * Covers a running story's calls, code stages and archive end to end through AppScreens and the
 * local game server. homeInStory edits the canned login and story-start answers so a fresh install
 * signs in, home resumes story 11, and the start carries the given assets. Tests push play
 * requests from the server or open screens directly. They check which play commands the client
 * sends back, in order, and which screens or toasts follow. The account is cleared before each
 * test and the screens and host are closed after.
 */
package com.jalnelia.picka.ui.feature.play

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.Host
import com.jalnelia.picka.ui.feature.AppScreens
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.dialog.InputDialogBuilder
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.ui.feature.play.archive.ArchiveActivity
import com.jalnelia.picka.ui.feature.play.archive.image.AssetImageActivity
import com.jalnelia.picka.ui.feature.play.archive.sound.AssetSoundActivity
import com.jalnelia.picka.ui.feature.play.call.CallActivity
import com.jalnelia.picka.ui.feature.play.call.CallCallingFragment
import com.jalnelia.picka.ui.feature.play.call.CallFragment
import com.jalnelia.picka.ui.feature.play.code.CodeActivity
import com.jalnelia.picka.ui.feature.play.code.CodeButtonFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** Calls, code stages and the archive of a story in progress, as home and the play screen open them. */
@RunWith(RobolectricTestRunner::class)
class CallCodeArchiveTest {
    private val app = AppScreens()
    private val host = app.host

    @Before
    fun freshInstall() = Account.clear()

    @After
    fun tearDown() = app.close()


    /**
     * A player coming back to story 11 (the login carries its backup, so home starts it again; the
     * start carries [assets] and the player's [owned] ones) signs in and reaches home.
     */
    @Suppress("UNCHECKED_CAST")
    private fun homeInStory(assets: List<Map<String, Any>> = emptyList(), owned: List<Map<String, Any>> = emptyList()): MainActivity {
        // The login answer is edited in place: active story 11 plus a running backup entry, so
        // home starts that story again.
        val login = host.game.answers["login/"]!![0]["value"] as MutableMap<String, Any?>
        (login["user_info"] as MutableMap<String, Any?>)["active_scenario_id"] = 11
        login["backup_data"] = listOf(mapOf("scenario_type" to 1, "scenario_id" to 11, "scenario_image" to "s11.png",
            "stage_id" to "st-1", "stage_type" to "normal", "stage_image" to "st1.png", "role_type" to 1, "role_key" to "me",
            "role_actor" to "me", "role_name" to "Mina", "role_message" to "", "role_image" to "me.png", "role_background" to "",
            "progress_info" to mapOf("status" to "running", "total_save_num" to 1, "open_save_num" to 0, "user_save_num" to 0),
            "badge" to 0, "timestamp" to 1700000000000, "activation" to true))
        // The start answer's ready info carries the story's assets and the ones the player owns.
        val ready = (host.game.answers["scenario/start"]!![0]["value"] as Map<String, Any?>)["ready_info"] as MutableMap<String, Any?>
        (ready["scenario_info"] as MutableMap<String, Any?>)["scenario_asset_list"] = assets
        ready["user_asset_list"] = owned
        val main = app.home()
        Host.await { UserSession.scenarioInfo != null } // the story is ready again
        return main
    }

    /** The server calls from Jin; home (on the chat tab) opens the call screen with it, ringing. */
    private fun incomingCall(main: MainActivity): CallActivity {
        // Jin's voice call costs 5 gold and times out after 30.
        host.game.send("play", "req_call", mapOf("call_info" to mapOf("scenario_id" to 11, "ack_id" to "k-1", "room_id" to 1,
            "who" to "jin", "call_type" to "voice", "user_scripts" to emptyList<Any>(), "timeout" to 30, "file" to "call.mp3", "gold" to 5)))
        val call = app.follow(main, CallActivity::class.java)
        // The ringing fragment's view must exist before its binding is used.
        Host.await { shown(call) is CallCallingFragment && shown(call)!!.view != null }
        return call
    }

    private fun shown(call: CallActivity) = call.supportFragmentManager.findFragmentById(R.id.layout_fragment)

    /**
     * Throws ClassCastException if another fragment is showing.
     */
    private fun ringing(call: CallActivity) = (shown(call) as CallCallingFragment).binding

    /**
     * Values decode with Double numbers, so the checks compare against 5.0 and 11.0.
     */
    private fun sent(sub: String) = host.game.received.filter { it["cmd"] == "play" && it["sub"] == sub }.map { it["value"] as Map<*, *> }

    /**
     * Reads the custom toast's text view; null when there is no toast or no such view.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text_contents)?.text?.toString()

    @Test
    fun callAcceptedWithGoldAndOnePassed() {
        // The gold answer leaves 25.
        host.game.answers["play/call_use_gold"] = listOf(mapOf("cmd" to "play", "sub" to "ok_call_use_gold",
            "value" to mapOf("gold_info" to mapOf("gold" to 25, "total_gold" to 25))))
        val main = homeInStory()
        val call = incomingCall(main)
        Host.await { Host.texts(ringing(call).root).containsAll(listOf("Jin", call.getString(R.string.price_gold, 5))) }
        ringing(call).imageBackground.performClick() // accept: costs 5 gold
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).binding.btnOk.performClick()
        Host.await { shown(call) is CallFragment && sent("ok_call").isNotEmpty() }
        Host.run(300)
        // Exactly one gold request, for the call's price.
        assertEquals(listOf(5.0), sent("call_use_gold").map { it["gold"] })
        // the call screen starts playing once, and says so once
        assertEquals(listOf(11.0), sent("ok_call").map { it["scenario_id"] })
        // Hanging up finishes the screen and sends cancel_call; back then returns to home.
        call.findViewById<View>(R.id.btn_cancel_call)!!.performClick()
        Host.await { call.isFinishing && sent("cancel_call").isNotEmpty() }
        app.back(call)
        assertEquals(listOf(11.0), sent("cancel_call").map { it["scenario_id"] })

        val passed = incomingCall(main)
        // Tapping the icon declines the ringing call.
        ringing(passed).imageIcon.performClick()
        Host.await { passed.isFinishing && sent("pass_call").isNotEmpty() }
        assertEquals(listOf(11.0), sent("pass_call").map { it["scenario_id"] })
    }

    @Test
    fun codeRefusedThenAccepted() {
        // The first check is refused as a wrong answer.
        host.game.answers["play/code_check"] = listOf(mapOf("cmd" to "play", "sub" to "fail_code_check", "value" to mapOf("reason" to "wrong_answer")))
        val main = homeInStory()
        host.game.send("play", "req_code", mapOf("code_info" to mapOf("scenario_id" to 11, "ack_id" to "k-2", "room_id" to 1,
            "before_image" to "b.png", "popup_image" to "p.png", "after_image" to "a.png", "code" to "", "gold" to 3)))
        // the play screen opens the code screen, without extras, once the stage comes
        val code = app.open(CodeActivity::class.java, Intent(main, CodeActivity::class.java))
        val buttons = (code.supportFragmentManager.findFragmentById(R.id.layout_fragment) as CodeButtonFragment).binding

        // Check button, input dialog, the typed code, then OK.
        fun enter(text: String) {
            buttons.btnCodeCheck.performClick()
            val dialog = ShadowDialog.getLatestDialog() as InputDialogBuilder
            dialog.binding.editName.setText(text)
            dialog.binding.btnOk.performClick()
        }
        enter("0000")
        Host.await { toast() == code.getString(R.string.toast_code_check_fail_wrong_answer) }
        // A refused code leaves the screen open.
        assertFalse(code.isFinishing)

        // The second check is accepted.
        host.game.answers["play/code_check"] = listOf(mapOf("cmd" to "play", "sub" to "ok_code_check", "value" to emptyMap<String, Any>()))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the dialog's button takes one tap a second
        enter("1234")
        Host.await { code.isFinishing && sent("ok_code").isNotEmpty() }
        // Both tries reach the server, in order.
        assertEquals(listOf("0000", "1234"), sent("code_check").map { it["code"] })
        assertEquals(listOf("code"), sent("ok_code").map { it["type"] })
    }

    @Test
    fun openAssetsShownAndLockedOneRefused() {
        // index is the key's last digit, so "a3" gives 3; images get type 200 and the sound file
        // 300.
        val asset = { key: String, type: Int, file: String -> mapOf("key" to key, "index" to key.last().digitToInt(), "title" to "$key title",
            "resource_type" to type, "resource_key" to key, "resource_url" to file) }
        val owned = { key: String -> mapOf("key" to key, "now_played" to true, "inserted_at" to 0, "updated_at" to 0) }
        // a1 and a3 are owned and a2 is not, so the middle row is locked.
        val main = homeInStory(listOf(asset("a1", 200, "a1.png"), asset("a2", 200, "a2.png"), asset("a3", 300, "a3.mp3")), listOf(owned("a1"), owned("a3")))
        val button = main.findViewById<View>(R.id.btn_go_archive)!!
        Host.await { button.visibility == View.VISIBLE }
        button.performClick()
        val archive = app.follow(main, ArchiveActivity::class.java)
        val list = archive.findViewById<RecyclerView>(R.id.list_asset)!!
        Host.await { list.childCount == 3 }
        // Rows in list order: a1, a2, a3.
        val (image, locked, sound) = (0..2).map { list.getChildAt(it)!! }
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(image, locked).map { it.findViewById<View>(R.id.image_lock)!!.visibility })

        image.findViewById<View>(R.id.layout_image)!!.performClick()
        val imageScreen = app.follow(archive, AssetImageActivity::class.java)
        assertEquals("a1.png" to "a1 title", imageScreen.intent.getStringExtra("image") to imageScreen.intent.getStringExtra("title"))
        app.back(imageScreen)

        // Gives the shadow player a 3000 ms file with no preparation delay, so the sound screen
        // can load a3.mp3.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("a3.mp3"), ShadowMediaPlayer.MediaInfo(3000, 0))
        sound.findViewById<View>(R.id.layout_image)!!.performClick()
        val soundScreen = app.follow(archive, AssetSoundActivity::class.java)
        assertEquals("a3 title", soundScreen.findViewById<TextView>(R.id.text_title)!!.text.toString())
        app.back(soundScreen)

        locked.findViewById<View>(R.id.layout_image)!!.performClick()
        // A short run, then no screen started and the lock toast shown.
        Host.run(100)
        assertNull(shadowOf(archive).nextStartedActivity)
        assertEquals(archive.getString(R.string.toast_lock_asset), toast())
    }
}
