/*
 * Runs SocketClient, GameManager, UserSession and AdManager without any screen, against a game
 * server on loopback that setUp starts for every test. The server's URL, and an AES key and IV
 * made once per JVM, reach the app through system properties. Each test sends commands and then
 * polls with await, which idles the main looper between checks. Polling goes on until
 * AppStateStore, Account, UserSession or the Room database show the server's answers.
 * server.received records every command the app sent, in order, so tests also assert on sequence.
 * tearDown turns auto-reconnect off, closes the client and then the server.
 */
package com.jalnelia.picka.sys

import android.os.Looper
import com.jalnelia.picka.RolePlApplication
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.db.room.PlayDatabase
import com.jalnelia.picka.sys.network.SocketClient
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.standin.GameServerStandIn
import com.jalnelia.picka.standin.NoticeStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.SecureRandom
import java.util.Base64

/** Jobs that go through the game server: SocketClient, GameManager and the handlers against the stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
class GameServerTest {
    /**
     * Assigned in setUp before every test, so each test gets a fresh server with empty received
     * and answers.
     */
    private lateinit var server: GameServerStandIn

    @Before
    fun setUp() {
        // The key is read once per run (AesGcmCipher), so it is made once and shared with the stand-in.
        if (System.getProperty("picka.aesKey") == null) {
            // A 16-byte random key and a 12-byte IV, Base64-encoded; they are set only when
            // absent, so later tests in the same JVM reuse them.
            val random = SecureRandom()
            System.setProperty("picka.aesKey", Base64.getEncoder().encodeToString(ByteArray(16).also(random::nextBytes)))
            System.setProperty("picka.aesIv", Base64.getEncoder().encodeToString(ByteArray(12).also(random::nextBytes)))
        }
        server = GameServerStandIn()
        // start() returns the URL the client will connect to.
        System.setProperty("picka.gameServerUrl", server.start())
    }

    @After
    fun tearDown() {
        SocketClient.setAutoReconnect(false)
        SocketClient.close()
        server.close()
    }

    @Test
    fun loginStoresUserStoriesAndProducts() {
        // One true signal means the login was answered successfully.
        assertEquals(listOf(true), login())
        // The first command recorded is login, since the client sends it first after connecting.
        val login = server.received.first()
        assertEquals("login", login["cmd"])
        assertEquals("u-100", Account.userId)
        assertEquals(30, AppStateStore.userInfo!!.gold)
        assertEquals(listOf("battery_100"), AppStateStore.productInfo!!.batteryShop.map { it.productId })
        // the "big" tab keeps its fixed card (12) first
        assertEquals(listOf(12, 11), AppStateStore.storyGroups.single().first.map { it.scenarioId })
        assertEquals(listOf(1, 2), AppStateStore.storyItems.map { it.items.size })
        assertEquals(setOf(11), AppStateStore.selectedIds)
    }

    @Test
    fun failLoginReasons() {
        // Answers are keyed as "cmd/sub"; this replaces the login reply with a blocked refusal,
        // which yields a false signal.
        server.answers["login/"] = listOf(mapOf("cmd" to "fail_login", "sub" to "", "value" to mapOf("reason" to "blocked")))
        assertEquals(listOf(false), login())

        val signals = AppStateStore.signalEvents.test()
        // send pushes an unsolicited message, as if the server had sent it on its own.
        server.send("fail_login", "", mapOf("reason" to "fail_token"))
        await { signals.valueCount() == 1 }
        server.send("fail_login", "", mapOf("reason" to "delete_user", "user_id" to "u-9"))
        await { signals.valueCount() == 2 }
        // fail_token and delete_user each emit false; delete_user also stores its user_id and sets
        // the leave flag.
        assertEquals(listOf(false, false), signals.values())
        assertEquals("u-9", Account.userId)
        assertTrue(Account.isLeaveRequested)

        val newApp = AppStateStore.newAppEvents.test()
        server.send("fail_login", "", mapOf("reason" to "error_version"))
        await { newApp.valueCount() == 1 }

        NoticeStandIn().use { notice ->
            System.setProperty("picka.noticeBaseUrl", notice.start())
            val notices = AppStateStore.noticeEvents.test()
            server.send("fail_login", "", mapOf("reason" to "server_maintenance"))
            await { notices.valueCount() == 1 }
            assertTrue(notices.values().single().maintenance)
        }
        // error_version and server_maintenance raise other events, so the signal count stays at 2.
        assertEquals(2, signals.valueCount())
    }

    @Test
    fun reconnectsAndLogsInAgainAfterDrop() {
        SocketClient.setAutoReconnect(true)
        val signals = AppStateStore.signalEvents.test()
        login()
        server.drop()
        // reconnectIfNeeded is called on every poll; a reconnect followed by a fresh login
        // produces the second signal.
        await { SocketClient.reconnectIfNeeded(); signals.valueCount() == 2 }
        assertEquals(2, server.received.count { it["cmd"] == "login" })
    }

    @Test
    fun storyStartStoresAndAcksMessages() {
        startStory()
        // DISTINCT keeps the check from depending on how many times a row is written; the stored
        // bodies hold non-breaking spaces.
        assertEquals(listOf("Are\u00A0you\u00A0awake?", "It\u00A0is\u00A0raining."), awaitRows("SELECT DISTINCT body FROM play_messages WHERE scenario_id = 11 AND type = 2 ORDER BY timestamp", 2))
        await { acks() == listOf("m-1", "m-2") }
        // The full order of scenario commands the client sent, from activation to the started
        // report.
        assertEquals(listOf("activate", "start", "im_ready", "started"), sent("scenario"))
    }

    @Test
    fun choiceIsSentAndAnswered() {
        startStory()
        val waits = AppStateStore.waitEvents.test()
        await { UserSession.selectInfo != null }
        // Answers the pending choice with option 2, using the server's ack id from selectInfo.
        UserSession.onAck(1, UserSession.selectInfo!!.ackId, 2)
        await { waits.valueCount() == 1 }
        val selected = server.received.single { it["sub"] == "selected" }["value"] as Map<*, *>
        // The selection goes back with its story, ack id and option, all numbers as Double.
        assertEquals(mapOf("scenario_id" to 11.0, "ack_id" to "c-1", "option_id" to 2.0), selected["selected_info"])
        assertEquals(2, waits.values().single().gold)
    }

    @Test
    fun waitUnlockThenSave() {
        startStory()
        val waits = AppStateStore.waitEvents.test()
        await { UserSession.selectInfo != null }
        UserSession.onAck(1, "c-1", 1)
        await { waits.valueCount() == 1 }
        val done = AppStateStore.waitTimeoutEvents.test()
        // Waking with the wait info ends the wait; the server then sends a type-10 row with ack
        // sk-1 and the client adds save to the scenario commands.
        AdManager.sendWakeUp(waits.values().single())
        await { done.valueCount() == 1 }
        assertEquals(listOf("sk-1"), awaitRows("SELECT DISTINCT ack_id FROM play_messages WHERE scenario_id = 11 AND type = 10", 1))
        assertEquals(listOf("activate", "start", "im_ready", "started", "save"), sent("scenario"))
    }

    @Test
    fun envelopeAndSeqRules() {
        login()
        fun battery(seq: Int, total: Int, cmd: String = "\"cmd\":\"currency\",") =
            server.sendRaw("""{"result":"","seq":$seq,"ver":0,$cmd"sub":"update_battery","value":{"battery_info":{"battery":1,"total_battery":$total}}}""")
        battery(5, 111) // a gap is allowed
        await { AppStateStore.userInfo!!.battery == 111 }
        battery(5, 222) // repeated seq: dropped
        battery(6, 333, cmd = "") // no cmd: dropped
        // Seq 7 is handled after 5 and 6, so once its gold shows, the two dropped battery messages
        // have had their chance to apply.
        server.sendRaw("""{"result":"","seq":7,"ver":0,"cmd":"update_gold_info","sub":"","value":{"gold_info":{"gold":1,"total_gold":77}}}""")
        await { AppStateStore.userInfo!!.gold == 77 }
        // Still 111: neither the repeated seq nor the message without cmd changed the battery.
        assertEquals(111, AppStateStore.userInfo!!.battery)
    }

    private fun login(): List<Boolean> {
        // Subscribed before connecting, so the login's signal cannot be missed.
        val signals = AppStateStore.signalEvents.test()
        SocketClient.connect()
        GameManager.login()
        await { signals.valueCount() == 1 }
        return signals.values()
    }

    private fun startStory() {
        login()
        AdManager.sendActivateScenario(11)
        UserSession.setPlayInfo(1, 11, "", "")
        // Play info is set before startPlay, and the test waits until UserSession holds the
        // scenario info.
        UserSession.startPlay()
        await { UserSession.scenarioInfo != null }
        // the play screen reports it is ready
        UserSession.setWriting(false)
        // Both of the story's first messages must be acknowledged before a test continues.
        await { acks().size == 2 }
    }

    private fun sent(cmd: String) = server.received.filter { it["cmd"] == cmd }.map { it["sub"] }

    private fun acks() = server.received.filter { it["sub"] == "msg_ack" }.map { (it["value"] as Map<*, *>)["ack_id"] }

    private fun awaitRows(sql: String, count: Int): List<String> {
        val db = PlayDatabase.getInstance(RolePlApplication.context).openHelper.readableDatabase
        var rows = emptyList<String>()
        await {
            // Re-queries on every poll and reads the first column; List(c.count) moves the cursor
            // forward once per row.
            rows = db.query(sql).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
            rows.size >= count
        }
        return rows
    }

    private fun await(condition: () -> Boolean) {
        // A fixed 10-second deadline; check throws IllegalStateException("timed out") when it
        // passes.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs callbacks posted to the main looper, then sleeps 10 ms so socket and database
            // threads can progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
