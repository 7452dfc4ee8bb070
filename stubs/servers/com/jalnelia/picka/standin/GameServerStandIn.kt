// Stand-in for the game server: a WebSocket server on loopback (okhttp's mockwebserver) speaking the
// app's envelope {result, seq, ver, cmd, sub, value} in AES-GCM/Base64 frames (AAD "role") with the
// key and IV of the settings (picka.aesKey / picka.aesIv). For each cmd/sub the app sends it answers
// with the packets the data file (stubs/data/game-server.json) lists for it, outgoing seq counting up
// from 1 per connection. No game rules.
package com.jalnelia.picka.standin

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class GameServerStandIn(dataFile: File = File("stubs/data/game-server.json")) : Closeable {
    private val mapAdapter = Moshi.Builder().build().adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )

    /** cmd/sub → the packets ({cmd, sub, value}) sent back; a test may replace entries. */
    @Suppress("UNCHECKED_CAST")
    val answers: MutableMap<String, List<Map<String, Any?>>> =
        mapAdapter.fromJson(dataFile.readText())!!.filterKeys { !it.startsWith("_") }
            .mapValues { it.value as List<Map<String, Any?>> }.toMutableMap()

    /** Every packet the app sent, decrypted, in arrival order. */
    val received = LinkedBlockingQueue<Map<String, Any?>>()

    private val server = MockWebServer()

    /** How long the WebSocket handshake waits, as a network's round trip does. */
    @Volatile
    var latencyMillis = 0L

    @Volatile
    private var current: Connection? = null

    /** Starts listening on loopback and returns the ws:// URL. */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                Thread.sleep(latencyMillis)
                return MockResponse().withWebSocketUpgrade(Connection())
            }
        }
        server.start(InetAddress.getLoopbackAddress(), 0)
        return "ws://${server.hostName}:${server.port}"
    }

    /** Sends a server-initiated packet on the open connection, with the next seq. */
    fun send(cmd: String, sub: String, value: Map<String, Any?>) = current!!.send(cmd, sub, value)

    /** Sends an envelope as given (its own seq and keys), encrypted. */
    fun sendRaw(json: String) = current!!.sendText(json)

    /** Closes the open connection from the server side (a drop). */
    fun drop() = current!!.socket.close(1001, "going away")

    override fun close() = server.shutdown()

    private inner class Connection : WebSocketListener() {
        private var seq = 0
        lateinit var socket: WebSocket

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            current = this
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val packet = mapAdapter.fromJson(crypt(Cipher.DECRYPT_MODE, text))!!
            received.add(packet)
            answers["${packet["cmd"]}/${packet["sub"]}"]?.forEach {
                @Suppress("UNCHECKED_CAST")
                send(it["cmd"] as String, it["sub"] as String, it["value"] as Map<String, Any?>? ?: emptyMap())
            }
        }

        @Synchronized
        fun send(cmd: String, sub: String, value: Map<String, Any?>) {
            seq++
            sendText(mapAdapter.toJson(mapOf("result" to "", "seq" to seq, "ver" to 0, "cmd" to cmd, "sub" to sub, "value" to value)))
        }

        fun sendText(json: String) {
            socket.send(crypt(Cipher.ENCRYPT_MODE, json))
        }
    }

    companion object {
        /** AES-GCM with the settings' key and IV; Base64 frames as the app's AesGcmCipher makes them. */
        fun crypt(mode: Int, text: String): String {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(
                mode,
                SecretKeySpec(Base64.getMimeDecoder().decode(System.getProperty("picka.aesKey", "")), "AES"),
                GCMParameterSpec(128, Base64.getMimeDecoder().decode(System.getProperty("picka.aesIv", "")))
            )
            cipher.updateAAD("role".toByteArray())
            return if (mode == Cipher.ENCRYPT_MODE) {
                Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray()))
            } else {
                String(cipher.doFinal(Base64.getMimeDecoder().decode(text)))
            }
        }
    }
}
