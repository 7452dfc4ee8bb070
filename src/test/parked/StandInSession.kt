package com.jalnelia.picka.ui.feature

import android.os.Looper
import com.jalnelia.picka.standin.GameServerStandIn
import com.jalnelia.picka.sys.GameManager
import com.jalnelia.picka.sys.network.SocketClient
import com.jalnelia.picka.sys.state.AppStateStore
import org.robolectric.Shadows.shadowOf
import java.io.Closeable
import java.security.SecureRandom
import java.util.Base64

/** A session logged in to the game-server stand-in on loopback, set up as GameServerTest does. */
class StandInSession : Closeable {
    val server: GameServerStandIn

    init {
        if (System.getProperty("picka.aesKey") == null) {
            val random = SecureRandom()
            System.setProperty("picka.aesKey", Base64.getEncoder().encodeToString(ByteArray(16).also(random::nextBytes)))
            System.setProperty("picka.aesIv", Base64.getEncoder().encodeToString(ByteArray(12).also(random::nextBytes)))
        }
        server = GameServerStandIn()
        System.setProperty("picka.gameServerUrl", server.start())
    }

    fun login(): StandInSession {
        val signals = AppStateStore.signalEvents.test()
        SocketClient.connect()
        GameManager.login()
        await { signals.valueCount() == 1 }
        return this
    }

    /** The stand-in answers [key] ("cmd/sub" the app sends) with one packet. */
    fun answer(key: String, cmd: String, sub: String, value: Map<String, Any?>) {
        server.answers[key] = listOf(mapOf("cmd" to cmd, "sub" to sub, "value" to value))
    }

    fun sent(cmd: String, sub: String) = server.received.filter { it["cmd"] == cmd && it["sub"] == sub }

    override fun close() {
        SocketClient.setAutoReconnect(false)
        SocketClient.close()
        server.close()
    }

    companion object {
        fun await(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
    }
}
