/*
 * Opens settings from home, taps the coupon-code row and then calls the page's JavaScript bridge
 * directly instead of running page script. Each validateCode call must send req_verify_coupon_code
 * with the code, and must show a dialog built from the reply. After OK, a refused coupon leaves
 * the page open, while an accepted one finishes it.
 */
package com.jalnelia.picka.ui.feature.web

import android.view.View
import android.webkit.WebView
import com.jalnelia.picka.R
import com.jalnelia.picka.Host
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.feature.AppScreens
import com.jalnelia.picka.ui.feature.setting.SettingActivity
import com.jalnelia.picka.util.NoticeJsonCodec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Settings → coupon code row → the coupon page: the page's validateCode goes to the game server and its answer is shown. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val app = AppScreens()

    @After
    fun tearDown() = app.close()

    @Test
    fun couponRefusedThenAccepted() {
        val main = app.home()
        main.findViewById<View>(R.id.btn_go_setting)!!.performClick()
        val setting = app.follow(main, SettingActivity::class.java)
        val rows = app.list(setting, R.id.list_setting)
        // The coupon entry is the second settings row and is tapped by its label.
        Host.tap(app.row(rows, 1), setting.getString(R.string.setting_coupon_code))
        val web = app.follow(setting, WebViewActivity::class.java)
        val page = shadowOf(web.findViewById<WebView>(R.id.web_link)!!)
        // The page loaded must be the coupon URL that NoticeJsonCodec builds.
        assertEquals(NoticeJsonCodec.couponVerifyUrl(), page.lastLoadedUrl)
        // the page calls the bridge the screen registers under this name
        val bridge = page.getJavascriptInterface("AndroidHtmlBridge") as JavascriptBridge

        // The reply is set before the call, and the dialog showing beforehand is remembered. The
        // wait looks for a different dialog, since one from an earlier redeem stays the latest
        // until it is replaced.
        fun redeem(code: String, sub: String, value: Map<String, Any?>): AlertDialogBuilder {
            app.host.game.answers["user/req_verify_coupon_code"] = listOf(mapOf("cmd" to "user", "sub" to sub, "value" to value))
            val before = ShadowDialog.getLatestDialog()
            bridge.validateCode(code)
            Host.await { ShadowDialog.getLatestDialog() !== before }
            // last() picks the newest request with this sub, so the second redeem checks its own
            // code and not the first one's.
            val sent = app.host.game.received.last { it["sub"] == "req_verify_coupon_code" }["value"] as Map<*, *>
            assertEquals(code, sent["code"])
            return ShadowDialog.getLatestDialog() as AlertDialogBuilder
        }

        val refused = redeem("USED-1", "fail_verify_coupon_code", mapOf("reason" to "already_assigned"))
        // already_assigned shows this fixed Korean message.
        assertEquals("이미 등록된 쿠폰입니다.", refused.binding.textContents.text.toString())
        refused.binding.btnOk.performClick()
        assertFalse(web.isFinishing)

        val accepted = redeem("PICKA-1", "ok_verify_coupon_code", mapOf("title" to "Blue Night", "body" to "Day 1"))
        assertEquals("Blue Night", accepted.binding.textTitle.text.toString())
        // The reply's body is shown followed by a fixed Korean suffix.
        assertEquals("Day 1 티켓 활성화 완료", accepted.binding.textContents.text.toString())
        accepted.binding.btnOk.performClick()
        assertTrue(web.isFinishing)
    }
}
