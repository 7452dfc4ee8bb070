/*
 * Keeps the user's session data, settings and one-time UI flags in shared preferences through a
 * Kotpref singleton object. The helper methods read and reset these same properties: leave-request
 * timing, special offer state, user data, and the time-based notice and tooltip checks.
 */
package com.jalnelia.picka.data.db

import com.chibatching.kotpref.KotprefModel

object Account : KotprefModel() {

    /**
     * Returning true makes every property assignment commit synchronously instead of applying in
     * the background.
     */
    override val commitAllPropertiesByDefault: Boolean
        get() = true

    var userId by stringPref()
    var userToken by stringPref()
    var vendor by stringPref()
    var vendorToken by stringPref()
    var email by stringPref()
    var userName by stringPref()
    var userImagePath by stringPref()
    var userBackgroundPath by stringPref()
    var level by intPref()
    var name by stringPref()
    var version by intPref()
    var pushToken by stringPref()
    var newbie by booleanPref(true)

    var vibration by booleanPref(true)

    // 리뷰 넛지
    var isPlayedReviewTarget by booleanPref(false)
    var isShowReviewPopup by booleanPref(false)
    var sendMsgCount by intPref(0)

    var isSawSwipeToolTip by booleanPref(false)
    var isCheckedStopNotice by booleanPref(false)
    var stopNoticeCheckedTime by longPref()

    // 탈퇴 요청 상태일 때
    var isLeaveRequested by booleanPref(false)
    var leaveDate by longPref(0L)

    var isReInstall by booleanPref(true)

    // 특가 오퍼
    var isShowFirstSpecialOffer by booleanPref(false)
    var isShowSecondSpecialOffer by booleanPref(false)
    var firstSpecialOfferShowTime by longPref(0L)

    // 복구 가능 여부 1일 체크
    fun isAvailableRestore(): Boolean {
        return checkDayOfLeaving(1)
    }

    // 탈퇴 요청 후 leftDay일이 지났는지 체크
    private fun checkDayOfLeaving(leftDay: Int): Boolean {
        return if (isLeaveRequested) {
            // The comparison is strict and in milliseconds: for leftDay 1 the threshold is
            // 86,400,000, so a leaveDate exactly one day ago still gives false.
            leftDay * 24 * 3600 * 1000 < System.currentTimeMillis() - leaveDate
        } else {
            false
        }
    }

    // 특가 오퍼 상태 초기화
    fun resetSpecialOffer() {
        isShowFirstSpecialOffer = false
        isShowSecondSpecialOffer = false
        firstSpecialOfferShowTime = 0
    }

    // 사용자 데이터 초기화
    fun clearData() {
        // Only these fields are reset; userId, the tokens, vendor, email, level, name, version,
        // isReInstall, special offer state and the later tooltip and popup flags keep their
        // values.
        userName = ""
        userImagePath = ""
        userBackgroundPath = ""
        pushToken = ""
        newbie = true
        vibration = true
        isPlayedReviewTarget = false
        isShowReviewPopup = false
        sendMsgCount = 0
        isSawSwipeToolTip = false
        isCheckedStopNotice = false
        stopNoticeCheckedTime = 0
        isLeaveRequested = false
        leaveDate = 0
    }

    // 스탑 공지 24시간마다 보여주기 체크
    fun isNoticeShowingTime(): Boolean =
        if (System.currentTimeMillis() > stopNoticeCheckedTime + 24 * 60 * 60 * 1000) {
            // The check itself clears isCheckedStopNotice once 24 hours have passed since
            // stopNoticeCheckedTime; with its default of 0 the result is true at once.
            isCheckedStopNotice = false
            true
        } else {
            false
        }

    // 메시지를 15개 이상 보냈고 스와이프 툴팁을 아직 안 봤는지 체크
    fun checkSwipeToolTip(): Boolean {
        return !isSawSwipeToolTip && sendMsgCount > 14
    }

    var isSawSideMenuToolTip by booleanPref(false)
    var isShowScenarioBundlePopup by booleanPref(false)
}
