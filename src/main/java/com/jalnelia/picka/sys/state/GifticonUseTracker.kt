/*
 * Every member is a one-line delegation to an AdManager send method: it passes its arguments in
 * the same order, returns whatever that sender returns and keeps no state. The names here differ
 * from the packet names, so the AdManager method on the right, not the name on the left, tells
 * which request goes out. For example, pause sends the cancel-call packet and saveNickname sends
 * the code check.
 */
package com.jalnelia.picka.sys.state

/**
 * Request façade the play, call, code, inventory and ending-book screens call; each member hands
 * on to the AdManager sender of the same packet.
 */
object GifticonUseTracker {
    fun trackUserName(userName: String) = AdManager.sendUpdateUserName(userName)

    fun setPlaySpeed(scenarioId: Int, playSpeed: Int) = AdManager.sendUpdatePlaySpeed(scenarioId, playSpeed)

    fun requestCallback(scenarioId: Int) = AdManager.sendOkCallback(scenarioId)

    fun notifyCallPass(scenarioId: Int) = AdManager.sendPassCallback(scenarioId)

    fun pause(scenarioId: Int) = AdManager.sendCancelCall(scenarioId)

    fun complete(scenarioId: Int) = AdManager.sendCompleteCall(scenarioId)

    fun passCall(scenarioId: Int) = AdManager.sendPassCall(scenarioId)

    fun acceptCall(scenarioId: Int, gold: Int) = AdManager.sendCallUseGold(scenarioId, gold)

    fun trackCallStart(scenarioId: Int, callTime: Int) = AdManager.sendOkCall(scenarioId, callTime)

    fun saveNickname(scenarioId: Int, code: String) = AdManager.sendCodeCheck(scenarioId, code)

    fun saveGold(scenarioId: Int, gold: Int) = AdManager.sendCodeUseGold(scenarioId, gold)

    fun recordUse(scenarioId: Int, type: String) = AdManager.sendOkCode(scenarioId, type)

    fun requestUseGifticon(gifticonId: Int) = AdManager.sendUseGifticon(gifticonId)

    fun markPlayed(scenarioId: Int) = AdManager.sendSaveList(scenarioId)

    fun clear() = AdManager.sendEndingbookSlot()

    /**
     * scenarioId is nullable only in this call and is passed on as is.
     */
    fun track(productId: String, orderId: String, purchaseToken: String, isPackage: Boolean, scenarioId: Int?) =
        AdManager.sendBuyProducts(productId, orderId, purchaseToken, isPackage, scenarioId)
}
