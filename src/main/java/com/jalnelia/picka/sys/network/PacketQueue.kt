package com.jalnelia.picka.sys.network

import java.util.LinkedList

/**
 * WebSocket 패킷 전송 대기열 및 상태 관리 클래스입니다.
 *
 * 연결 단계에 따라 패킷을 로그인 큐와 게임 패킷 큐로 분리하여 전송 시점을 제어합니다.
 * [SocketClient] 내부에서 사용됩니다.
 *
 * ### 상태 전이
 * ```
 * IDLE → LOGIN → READY → SENDING → SUSPENDED
 * ```
 *
 * | 상태 | 설명 |
 * |------|------|
 * | IDLE      | 초기/연결 끊김 상태 |
 * | LOGIN     | 소켓 연결됨, 로그인 패킷 대기 |
 * | READY     | 로그인 패킷 전송 완료 |
 * | SENDING   | 게임 패킷 전송 중 |
 * | SUSPENDED | SENDING 이후 전환되는 상태 |
 *
 * ### 동작 규칙
 * - `SENDING` 또는 `SUSPENDED` 상태에서는 패킷을 바로 전송
 * - 그 외 상태에서는 [playQueue]에 보관 후 `setState(SENDING)` 시 일괄 반환
 */
class PacketQueue {

    // ── 상태 ──────────────────────────────────────────────────────────────
    companion object QueueState {
        private const val stateIdle      = 1
        private const val stateLogin     = 2
        private const val stateReady     = 3
        private const val stateSending   = 4
        private const val stateSuspended = 5

        fun getSuspendedState(): Int = stateSuspended
        fun getSendingState(): Int  = stateSending
        fun getReadyState(): Int    = stateReady
        fun getLoginState(): Int    = stateLogin
        fun getIdleState(): Int     = stateIdle
    }

    private var state = QueueState.getIdleState()

    // ── 큐 ────────────────────────────────────────────────────────────────
    /** 로그인 상태가 아닐 때 보관되는 패킷 */
    private val loginQueue = LinkedList<String>()

    /** SENDING 또는 SUSPENDED 상태가 아닐 때 쌓이는 게임 패킷 */
    private val playQueue = LinkedList<String>()

    // ── 패킷 등록 ─────────────────────────────────────────────────────────
    /** 패킷을 로그인 큐에 등록 */
    @Synchronized
    fun enqueueLogin(packet: String) {
        loginQueue.add(packet)
    }

    /** 게임 패킷을 임시 큐에 등록 */
    @Synchronized
    fun enqueuePlay(packet: String) {
        playQueue.add(packet)
    }

    // ── 로그인 큐 ─────────────────────────────────────────────────────────
    /** 로그인 큐를 복사해 반환한 뒤 비움 */
    fun drainLoginQueue(): LinkedList<String> {
        val result = LinkedList(loginQueue)
        loginQueue.clear()
        return result
    }

    fun isLoginState(): Boolean = state == QueueState.getLoginState()

    // ── 전송 제어 ─────────────────────────────────────────────────────────
    /**
     * 패킷 즉시 전송 가능 여부 확인.
     *
     * `SENDING` 또는 `SUSPENDED` 상태이면 `true` 반환(즉시 전송).
     * 그 외 상태이면 패킷을 [playQueue]에 등록 후 `false` 반환.
     */
    @Synchronized
    fun trySend(packet: String): Boolean {
        return if (state == QueueState.getSendingState()
            || state == QueueState.getSuspendedState()) {
            true
        } else {
            enqueuePlay(packet)
            false
        }
    }

    /**
     * 상태를 변경합니다.
     *
     * `SENDING` 요청은 현재 상태가 `READY`일 때만 적용되며, 이때 [playQueue]를 꺼내 반환합니다.
     * `SUSPENDED` 요청은 현재 상태가 `SENDING` 또는 `SUSPENDED`일 때만 적용됩니다.
     * 그 외 상태는 그대로 설정됩니다.
     *
     * @return 꺼낸 패킷 목록, 꺼내지 않았으면 `null`
     */
    @Synchronized
    fun setState(newState: Int): LinkedList<String>? {
        var result: LinkedList<String>? = null
        if (newState == QueueState.getSendingState()) {
            if (state == QueueState.getReadyState()) {
                state = QueueState.getSendingState()
                result = LinkedList(playQueue)
                playQueue.clear()
            }
        } else if (newState == QueueState.getSuspendedState()) {
            if (state == QueueState.getSendingState()
                || state == QueueState.getSuspendedState()) {
                state = QueueState.getSuspendedState()
            }
        } else {
            state = newState
        }
        return result
    }
}
