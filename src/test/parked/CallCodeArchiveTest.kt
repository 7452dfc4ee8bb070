package com.jalnelia.picka.ui.feature.play

import android.content.Intent
import android.os.Looper
import android.view.View
import com.jalnelia.picka.R
import com.jalnelia.picka.data.protocol.model.CallInfo
import com.jalnelia.picka.data.protocol.model.CodeInfo
import com.jalnelia.picka.data.protocol.model.ScenarioAsset
import com.jalnelia.picka.data.protocol.model.UserAsset
import com.jalnelia.picka.sys.GameManager
import com.jalnelia.picka.sys.network.SocketClient
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.standin.GameServerStandIn
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.dialog.InputDialogBuilder
import com.jalnelia.picka.ui.feature.play.archive.ArchiveActivity
import com.jalnelia.picka.ui.feature.play.archive.image.AssetImageActivity
import com.jalnelia.picka.ui.feature.play.call.CallActivity
import com.jalnelia.picka.ui.feature.play.call.CallFragment
import com.jalnelia.picka.ui.feature.play.code.CodeActivity
import com.jalnelia.picka.databinding.FragmentCallCallingBinding
import com.jalnelia.picka.databinding.FragmentCodeButtonBinding
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.ui.feature.play.call.CallCallingFragment
import com.jalnelia.picka.ui.feature.play.code.CodeButtonFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.security.SecureRandom
import java.util.Base64

/** Calls, code stages and the archive, against the game-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CallCodeArchiveTest {
    private lateinit var server: GameServerStandIn
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        if (System.getProperty("picka.aesKey") == null) {
            val random = SecureRandom()
            System.setProperty("picka.aesKey", Base64.getEncoder().encodeToString(ByteArray(16).also(random::nextBytes)))
            System.setProperty("picka.aesIv", Base64.getEncoder().encodeToString(ByteArray(12).also(random::nextBytes)))
        }
        server = GameServerStandIn()
        System.setProperty("picka.gameServerUrl", server.start())
        server.answers["play/call_use_gold"] = listOf(mapOf("cmd" to "play", "sub" to "ok_call_use_gold", "value" to mapOf("gold_info" to mapOf("gold" to 25, "total_gold" to 25))))
        server.answers["play/code_check"] = listOf(mapOf("cmd" to "play", "sub" to "fail_code_check", "value" to mapOf("reason" to "wrong_answer")))
        startStory()
    }

    @After
    fun tearDown() {
        SocketClient.setAutoReconnect(false)
        SocketClient.close()
        server.close()
    }

    @Test
    fun callAcceptedWithGoldAndOnePassed() {
        val call = openCall()
        ringing(call).imageBackground.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).binding.btnOk.performClick()
        await { server.received.any { it["sub"] == "call_use_gold" } }
        await { call.supportFragmentManager.findFragmentById(R.id.layout_fragment) is CallFragment }

        val passed = openCall()
        ringing(passed).imageIcon.performClick()
        await { server.received.any { it["sub"] == "pass_call" } }
        assertTrue(passed.isFinishing)
    }

    @Test
    fun codeRefusedThenAccepted() {
        AppStateStore.codeState.onNext(CodeInfo(CodeInfo.CodeData(11, "k-1", 1, null, "p.png", null, "1234", 3)))
        val code = Robolectric.buildActivity(CodeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val buttons = (code.supportFragmentManager.findFragmentById(R.id.layout_fragment) as CodeButtonFragment).binding

        enterCode(buttons, "0000")
        await { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toast_code_check_fail_wrong_answer) }
        assertTrue(!code.isFinishing)

        server.answers["play/code_check"] = listOf(mapOf("cmd" to "play", "sub" to "ok_code_check", "value" to mapOf<String, Any>()))
        enterCode(buttons, "1234")
        await { code.isFinishing }
        assertEquals(listOf("0000", "1234"), server.received.filter { it["sub"] == "code_check" }.map { (it["value"] as Map<*, *>)["code"] })
        assertEquals("code", (server.received.single { it["sub"] == "ok_code" }["value"] as Map<*, *>)["type"])
    }

    @Test
    fun openAssetShownAndLockedOneRefused() {
        UserSession.scenarioInfo = UserSession.scenarioInfo!!.copy(scenarioAssetList = listOf(
            ScenarioAsset("a1", 1, "Rain", null, 200, "r1", "a1.png"),
            ScenarioAsset("a2", 2, "Night", null, 200, "r2", "a2.png")))
        UserSession.userAssets = mapOf("a1" to UserAsset("a1", true, 0, 0))
        val archive = Robolectric.buildActivity(ArchiveActivity::class.java).setup().get()
        val list = archive.findViewById<RecyclerView>(R.id.list_asset)
        layout(archive)

        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(AssetImageActivity::class.java.name, opened.component!!.className)
        assertEquals("a1.png", opened.getStringExtra("image"))

        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(app.getString(R.string.toast_lock_asset), ShadowToast.getTextOfLatestToast())
    }

    private fun enterCode(buttons: FragmentCodeButtonBinding, code: String) {
        buttons.btnCodeCheck.performClick()
        val dialog = ShadowDialog.getLatestDialog() as InputDialogBuilder
        dialog.binding.editName.setText(code)
        dialog.binding.btnOk.performClick()
        await { server.received.count { it["sub"] == "code_check" && (it["value"] as Map<*, *>)["code"] == code } == 1 }
    }

    private fun openCall(): CallActivity {
        val info = CallInfo(11, "k-1", 1, "jin", CallInfo.CallType.VOICE, emptyList(), 30, CallInfo.DisplayType.PORTRAIT, "file:///none.mp3", 5, 1L)
        val call = Robolectric.buildActivity(CallActivity::class.java, Intent(app, CallActivity::class.java).putExtra("call_info", info)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return call
    }

    private fun ringing(call: CallActivity): FragmentCallCallingBinding =
        (call.supportFragmentManager.findFragmentById(R.id.layout_fragment) as CallCallingFragment).binding

    private fun layout(activity: android.app.Activity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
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

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
