package com.jalnelia.picka.ui.feature.setting

import android.view.View
import com.jalnelia.picka.Host
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.feature.AppScreens
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.ui.feature.main.NoticeDialog
import com.jalnelia.picka.ui.feature.setting.event.EventActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The events list, and leaving the game with its restore at the next start. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private val app = AppScreens()

    @After
    fun tearDown() = app.close()

    private fun sent(sub: String) = app.host.game.received.filter { it["cmd"] == "user" && it["sub"] == sub }.map { it["value"] as Map<*, *> }

    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialogBuilder).binding.btnOk.performClick()

    @Test
    fun eventPopupOpensTheEventsList() {
        val main = app.home()
        // the notice stand-in's active event pops up at the start; closing it opens the events list
        Host.await { ShadowDialog.getShownDialogs().any { it is NoticeDialog && it.isShowing } }
        ShadowDialog.getShownDialogs().first { it is NoticeDialog }.findViewById<View>(R.id.btn_ok)!!.performClick()
        val events = app.follow(main, EventActivity::class.java)
        assertTrue(Host.texts(app.row(app.list(events, R.id.list_event), 0)).contains("Rainy week"))
    }

    @Test
    fun leaveConfirmedTwiceRequestsTheDeletion() {
        val main = app.home()
        main.findViewById<View>(R.id.btn_go_setting)!!.performClick()
        val setting = app.follow(main, SettingActivity::class.java)
        Host.tap(app.row(app.list(setting, R.id.list_setting), 8), setting.getString(R.string.setting_leave_member))
        confirm()
        assertTrue(sent("delete_account").isEmpty())
        confirm()
        // the server's ok_delete_user then closes the app (exitProcess), which this JVM cannot take
        Host.await { sent("delete_account").size == 1 }
    }

    @Test
    fun deletedAccountRestoredAtTheStart() {
        Account.clear()
        val login = app.host.game.answers["login/"]!!
        app.host.game.answers["login/"] = listOf(mapOf("cmd" to "fail_login", "sub" to "", "value" to mapOf("reason" to "delete_user", "user_id" to "u-100")))
        app.host.game.answers["user/cancel_delete"] = listOf(mapOf("cmd" to "user", "sub" to "ok_cancel_delete", "value" to emptyMap<String, Any>()))
        val splash = app.signIn()
        Host.await { (ShadowDialog.getLatestDialog() as? AlertDialogBuilder)?.isShowing == true }
        assertEquals(splash.getString(R.string.dialog_contents_restore_member), (ShadowDialog.getLatestDialog() as AlertDialogBuilder).binding.textContents.text.toString())
        app.host.game.answers["login/"] = login
        confirm()
        // the restore reconnects and logs in again: home
        app.follow(splash, MainActivity::class.java)
        assertEquals(listOf("u-100"), sent("cancel_delete").map { it["user_id"] })
    }
}
