/*
 * Routes in-room play packets by sub code, mostly to UserSession callbacks and AppStateStore event
 * streams. Most branches parse packet.value with one Protocol helper and forward the result.
 * Message, enter and leave packets also acknowledge their ackId right after handing the data on.
 * Gold-related results refresh the balance through grantGold before the success or failure event
 * is published, so observers see the new gold first. A sub that matches no code, or a fail reason
 * outside FailReason, is ignored.
 */
package com.jalnelia.picka.sys.packet.handler

import com.jalnelia.picka.data.protocol.Protocol
import com.jalnelia.picka.data.protocol.model.Packet
import com.jalnelia.picka.data.protocol.model.WaitInfo
import com.jalnelia.picka.livedata.Event
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AppStateStore

class PlayHandler : BasePacketHandler() {

    /**
     * These are the wire values of packet.sub. The when in handle checks them in turn and runs at
     * most one branch.
     */
    enum class RoomSub(val code: String) {
        MSG("msg"),
        REQ_OK_MSG("req_ok_msg"),
        REQ_SELECT("req_select"),
        WAIT("wait"),
        DONE_WAIT("done_wait"),
        FAIL_WAKE_UP("fail_wake_up"),
        TIMEOUT_SELECT("timeout_select"),
        ENTER("enter"),
        LEAVE("leave"),
        INPUT("input"),
        PING("ping"),
        PLAY_SPEED("play_speed"),
        REQ_CODE("req_code"),
        OK_CODE_CHECK("ok_code_check"),
        FAIL_CODE_CHECK("fail_code_check"),
        OK_CODE_GOLD("ok_code_use_gold"),
        FAIL_CODE_GOLD("fail_code_use_gold"),
        REQ_CALL("req_call"),
        REQ_CALLBACK("req_callback"),
        OK_CALL_GOLD("ok_call_use_gold"),
        FAIL_CALL_GOLD("fail_call_use_gold"),
    }

    /**
     * These are the values of the reason field in a fail_wake_up packet.
     */
    enum class FailReason(val code: String) {
        WRONG_GOLD("wrong_gold"),
        NO_GOLD("no_gold"),
        ERROR("error")
    }

    override fun handle(packet: Packet) {
        val sub = packet.sub
        when {
            // 메시지
            sub == RoomSub.MSG.code -> {
                val message = Protocol.getMessage(packet.value)
                UserSession.onMessage(message)
                // The ack comes after onMessage, so the message is passed on before its receipt is
                // confirmed.
                UserSession.ackMessage(message.ackId)
            }
            // msg 요청 응답
            sub == RoomSub.REQ_OK_MSG.code -> {
                val message = Protocol.getMessage(packet.value)
                // Unlike MSG, this reply goes to onWriting and is not acknowledged.
                UserSession.onWriting(message)
            }
            // 선택지 입력 응답
            sub == RoomSub.REQ_SELECT.code -> {
                val select = Protocol.getSelectInfo(packet.value)
                UserSession.onSelect(select)
            }
            // 대기 요청 응답
            sub == RoomSub.WAIT.code -> {
                val wait = Protocol.getWaitInfo(packet.value)
                UserSession.onWait(wait)
            }
            // 대기 깨움 성공
            sub == RoomSub.DONE_WAIT.code -> {
                val scenarioId = Protocol.getScenarioId(packet.value)
                val waitType = Protocol.getWaitType(packet.value)
                val roomId = Protocol.getRoomId(packet.value)
                // Builds a WaitInfo from the packet's scenario, wait type and room. Its numeric
                // fields are 0, the flag is false and both timestamps are the moment of handling.
                // It is then handed to onWaitCancel.
                val requestAt = System.currentTimeMillis()
                val endAt = System.currentTimeMillis()
                val waitInfo = WaitInfo(scenarioId, waitType, roomId, 0, 0, false, requestAt, endAt)
                UserSession.onWaitCancel(waitInfo)

                // The analytics call runs only when getWaitComplete yields false.
                val isCompleted = Protocol.getWaitComplete(packet.value)
                if (isCompleted == false) {
                    AnalyticsTracker.logPlayWaitComplete(scenarioId, UserSession.stageId)
                }
            }
            // 대기 깨움 실패
            sub == RoomSub.FAIL_WAKE_UP.code -> {
                // The cast throws if reason is missing. Otherwise the branch depends on which
                // FailReason code reason equals.
                val reason = packet.value["reason"] as String
                when {
                    reason == FailReason.WRONG_GOLD.code -> {
                        // wrong_gold carries fresh wait data, which goes to onWaitUpdate.
                        UserSession.onWaitUpdate(Protocol.getWaitInfo(packet.value))
                    }
                    reason == FailReason.NO_GOLD.code -> {
                        // no_gold reads the gold info from the top-level packet value, not from a
                        // nested map.
                        grantGold(Protocol.getGoldInfo(packet.value))
                    }
                    reason == FailReason.ERROR.code -> {
                        AnalyticsTracker.logPlayWaitUnlockError(UserSession.scenarioId, UserSession.stageId)
                    }
                }
            }
            // 입력 타임아웃 발생
            sub == RoomSub.TIMEOUT_SELECT.code -> {
                val roomId = Protocol.getRoomId(packet.value)
                // Stops the timer only for the room named in the packet.
                UserSession.stopTimer(roomId)
            }
            // 채팅방 입장
            sub == RoomSub.ENTER.code -> {
                val inAndOut = Protocol.getInAndOut(packet.value)
                // The Boolean gives onEnterOrLeave the direction: true here for entering, false in
                // the LEAVE branch.
                UserSession.onEnterOrLeave(inAndOut, true)
                UserSession.ackMessage(inAndOut.ackId)
            }
            // 채팅방 퇴장
            sub == RoomSub.LEAVE.code -> {
                val inAndOut = Protocol.getInAndOut(packet.value)
                UserSession.onEnterOrLeave(inAndOut, false)
                UserSession.ackMessage(inAndOut.ackId)
            }
            // 유저 입력 시작 처리
            sub == RoomSub.INPUT.code -> {
                UserSession.onPlay()
            }
            // 핑
            sub == RoomSub.PING.code -> {
                // A ping only calls onRestart and sends no reply from here.
                UserSession.onRestart()
            }
            // 메시지 읽음 속도
            sub == RoomSub.PLAY_SPEED.code -> {
                val percent = Protocol.getPlaySpeed(packet.value)
                // The parsed play speed is published on progressPercent.
                AppStateStore.progressPercent.onNext(percent)
            }
            // 코드 확인 요청 응답
            sub == RoomSub.REQ_CODE.code -> {
                val info = Protocol.getCodeInfo(packet.value)
                AppStateStore.codeState.onNext(info)
            }
            // 코드 체크 성공
            sub == RoomSub.OK_CODE_CHECK.code -> {
                // Success and failure go to different streams: a true flag event here, and the
                // server's reason text on messageTextEvents below.
                AppStateStore.flagEvents.onNext(Event(true))
            }
            // 코드 체크 실패
            sub == RoomSub.FAIL_CODE_CHECK.code -> {
                // The cast throws if reason is missing or is not a string.
                val reason = packet.value["reason"] as String
                AppStateStore.messageTextEvents.onNext(Event(reason))
            }
            // 코드 사용 성공
            sub == RoomSub.OK_CODE_GOLD.code -> {
                // Both outcomes refresh gold first. Only the Boolean on confirmEvents tells
                // success from failure.
                grantGold(Protocol.getGoldInfo(packet.value))
                AppStateStore.confirmEvents.onNext(Event(true))
            }
            // 코드 사용 실패
            sub == RoomSub.FAIL_CODE_GOLD.code -> {
                grantGold(Protocol.getGoldInfo(packet.value))
                AppStateStore.confirmEvents.onNext(Event(false))
            }
            // 콜 확인 요청 응답
            sub == RoomSub.REQ_CALL.code -> {
                // onCallback runs before the call info is published.
                UserSession.onCallback()
                AppStateStore.callEvents.onNext(Protocol.getCallInfo(packet.value))
            }
            // 콜백 정보 요청 응답
            sub == RoomSub.REQ_CALLBACK.code -> {
                val message = Protocol.getCallbackInfoMessage(packet.value)
                UserSession.onMessage(message)
            }
            // 콜 결과 성공
            sub == RoomSub.OK_CALL_GOLD.code -> {
                // Follows the same order as the code-gold branches, but reports on dialogEvents.
                grantGold(Protocol.getGoldInfo(packet.value))
                AppStateStore.dialogEvents.onNext(Event(true))
            }
            // 콜 결과 실패
            sub == RoomSub.FAIL_CALL_GOLD.code -> {
                grantGold(Protocol.getGoldInfo(packet.value))
                AppStateStore.dialogEvents.onNext(Event(false))
            }
        }
    }

}
