/*
 * Owns the game WebSocket: it opens the socket, encrypts outgoing and decrypts incoming text with
 * AesGcmCipher, and passes received text to GameManager.send. PacketQueue gates sending. onOpen
 * sets LOGIN; sendOrQueue sends the login packet and moves to READY; flushQueuedPackets moves to
 * SENDING and releases held play packets. On close or failure, the queue returns to IDLE and
 * GameManager.state to LOGIN. Then either a relogin is flagged (autoReconnect) or reconnectSignal
 * fires. Most entry points are synchronized on this object because OkHttp callbacks arrive on
 * other threads.
 */
package com.jalnelia.picka.sys.network

import android.util.Log
import com.jalnelia.picka.data.protocol.Protocol
import com.jalnelia.picka.sys.GameManager
import com.jalnelia.picka.sys.Settings
import com.jalnelia.picka.sys.type.ConnectionState
import io.reactivex.subjects.PublishSubject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.util.concurrent.TimeUnit

/**
 * OkHttp 기반 WebSocket 클라이언트로 서버 연결과 패킷 송수신을 관리합니다.
 *
 * - 메시지 암호화: [AesGcmCipher]
 * - 연결 상태: [reconnectSignal], [connectionResult]
 * - 패킷 대기열: [PacketQueue]
 */
object SocketClient : WebSocketListener() {

    /**
     * Replaced on every connect(); while it is null, sendMessage reports false.
     */
    private var socket: WebSocket? = null
    /**
     * Holds an OkHttpClient, not a socket; connect() builds a new one each time.
     */
    private var webSocket: OkHttpClient? = null
    private val packetQueue = PacketQueue()

    /**
     * Set true on the first open and never reset here. onFailure uses it to tell a dropped session
     * from a failed first connect.
     */
    private var socketConnected = false
    /**
     * Set by reconnect(), or by close and failure callbacks when autoReconnect is on. onOpen
     * consumes it and reconnectIfNeeded checks it.
     */
    private var reloginNeeded = false
    private var autoReconnect = false

    val reconnectSignal: PublishSubject<Boolean> = PublishSubject.create()

    val connectionResult: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Encrypts every outgoing message. OkHttp's send returns false if the socket is closing or its
     * outgoing buffer is full, and true only means the frame was queued.
     */
    private fun sendMessage(message: String): Boolean {
        var sent: Boolean
        if (socket != null) {
            val encryptMessage = AesGcmCipher.encrypt(message)
            sent = socket!!.send(encryptMessage)
            Log.d("NetManager", "send $sent")
        } else {
            sent = false
            Log.d("NetManager", "webSocket is null")
        }
        return sent
    }

    private fun notifyConnectionResult(success: Boolean) {
        connectionResult.onNext(success)
    }

    /**
     * Replies with code 1000 to finish the close handshake. The queue goes back to IDLE, so play
     * packets sent afterwards are held until the next READY to SENDING change.
     */
    @Synchronized
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        Log.d("NetManager", "socket Close Reason = $reason")
        webSocket.close(1000, "disconnected")
        GameManager.state = ConnectionState.LOGIN
        packetQueue.setState(PacketQueue.QueueState.getIdleState())
        if (autoReconnect) {
            reloginNeeded = true
        } else {
            requestReconnect()
        }
    }

    @Synchronized
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        var handled = false

        Log.d("NetManager", "socket Failure")

        webSocket.close(1000, "socket failure")
        val error = t.message
        GameManager.state = ConnectionState.LOGIN
        packetQueue.setState(PacketQueue.QueueState.getIdleState())
        // A connect timeout (from the 3000 ms limit in connect) or an ECONNREFUSED cause skips the
        // reconnect branch. Any other error also reports false when the socket never opened; only
        // a dropped open session is treated as handled.
        if ((error != "connect timed out")
            && (!t.cause.toString().contains("ECONNREFUSED"))
        ) {
            Log.d("NetManager", "Network fail " + t.cause)
            if (socketConnected) {
                if (autoReconnect) {
                    reloginNeeded = true
                } else {
                    requestReconnect()
                }
                handled = true
            }
        }
        if (!handled) notifyConnectionResult(false)
    }

    /**
     * Text frames are decrypted and passed to GameManager; binary frames below are only logged.
     */
    override fun onMessage(webSocket: WebSocket, text: String) {
        val decryptMessage = AesGcmCipher.decrypt(text)
        Log.d("NetManager", "GOT String Message $decryptMessage")
        GameManager.send(decryptMessage)
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        Log.d("NetManager", "GOT ByteString $bytes")
    }

    @Synchronized
    override fun onOpen(webSocket: WebSocket, response: Response) {
        Log.d("NetManager", "webSocket open")
        // The queue enters LOGIN before any login starts, so a login packet given to sendOrQueue
        // from here on is sent rather than held.
        packetQueue.setState(PacketQueue.QueueState.getLoginState())
        socketConnected = true
        Protocol.init()

        notifyConnectionResult(true)

        if (reloginNeeded) {
            GameManager.login()
            Log.d("NetManager", "ReLogin")
            reloginNeeded = false
        } else {
            // Held login packets are discarded, not sent. Their presence only decides whether
            // login() runs again with fresh Account data; two held packets still cause a single
            // login() call.
            val pendingLogins = packetQueue.drainLoginQueue()
            if (pendingLogins.isNotEmpty()) GameManager.login()
            Log.d("NetManager", "No Login")
        }
    }

    @Synchronized
    fun reconnectIfNeeded() {
        if (reloginNeeded) {
            connect()
        }
    }

    fun close() {
        socket?.close(1000, "closing")
    }

    fun requestReconnect() {
        reconnectSignal.onNext(true)
    }

    /**
     * A read timeout of 0 disables read timeouts for the long-lived socket. The dispatcher
     * executor is shut down right after the socket starts, so this client serves only this one
     * socket.
     */
    @Synchronized
    fun connect() {
        val builder = OkHttpClient.Builder()
        builder.readTimeout(0, TimeUnit.MILLISECONDS)
        builder.connectTimeout(3000, TimeUnit.MILLISECONDS)
        webSocket = builder.build()
        val request = Request.Builder().url(Settings.gameServerUrl).build()
        socket = webSocket!!.newWebSocket(request, this)
        webSocket!!.dispatcher.executorService.shutdown()
    }

    /**
     * setState(SENDING) returns a list only when the queue was READY, and it has already switched
     * to SENDING by then. Each held packet therefore passes trySend and is sent in its original
     * order; otherwise nothing is sent.
     */
    @Synchronized
    fun flushQueuedPackets() {
        val queuedPackets = packetQueue.setState(PacketQueue.QueueState.getSendingState())
        if (queuedPackets != null) {
            for (i in queuedPackets.indices) {
                val packet = queuedPackets.get(i)
                Log.d("Netmanager", "loginOk sendPlay(index) -> $i")
                sendPlay2(packet)
            }
        }
    }

    /**
     * This takes effect only from SENDING or SUSPENDED; in SUSPENDED, trySend still lets packets
     * go out directly.
     */
    @Synchronized
    fun pauseQueue() {
        packetQueue.setState(PacketQueue.QueueState.getSuspendedState())
    }

    @Synchronized
    fun reconnect() {
        reloginNeeded = true
        connect()
    }

    /**
     * In LOGIN the packet is sent, and a successful send moves the queue to READY. A failed send
     * drops the packet and stays in LOGIN. In any other state the packet is stored in the login
     * queue that onOpen drains.
     */
    @Synchronized
    fun sendOrQueue(packet: String) {
        if (packetQueue.isLoginState()) {
            val sent = sendMessage(packet)
            if (sent) {
                packetQueue.setState(PacketQueue.QueueState.getReadyState())
            }
        } else {
            packetQueue.enqueueLogin(packet)
        }
    }

    /**
     * Ignores the queue state entirely.
     */
    @Synchronized
    fun sendImmediate(packet: String) {
        sendMessage(packet)
    }

    /**
     * Sends directly in SENDING or SUSPENDED; otherwise trySend has already stored the packet for
     * flushQueuedPackets.
     */
    @Synchronized
    fun sendPlay2(packet: String) {
        if (packetQueue.trySend(packet)) {
            sendMessage(packet)
        } else {
            Log.d("NetManager", "sendPlay queued")
        }
    }

    /**
     * Read by onClosing and onFailure to choose between flagging a relogin and emitting
     * reconnectSignal.
     */
    fun setAutoReconnect(enabled: Boolean) {
        autoReconnect = enabled
    }

    /**
     * setState applies LOGIN unconditionally from any state.
     */
    @Synchronized
    fun markConnecting() {
        packetQueue.setState(PacketQueue.QueueState.getLoginState())
    }
}
