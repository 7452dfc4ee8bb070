package com.jalnelia.picka.data.protocol.model

data class Gifticon(
    val id: Int,
    val from: String,
    val valueType: String,
    val valueInt: Int,
    val valueString: String,
    val used: Boolean,
    var usedAt: Long,
    val expiredAt: Long?, //null or 0 값이면 무제한
    val valueExpirationDay: Int?,

    /** 지급 경로(cs, event, gacha, conn_reward, offerwall 등) */
    val type: String,
    val insertedAt: Long
) {
    /** 기프티콘 타입 표시 문구(CS, Event, gacha, etc...) */
    val gifticonType: String = when (type) {
        "cs" -> GifticonType.CS
        "event" -> GifticonType.EVENT
        "gacha" -> GifticonType.GACHA
        "conn_reward" -> GifticonType.CONN_REWARD
        "offerwall" -> GifticonType.OFFER_WALL
        else -> GifticonType.ETC
    }.value

    /**
     *  USABLE = 1: 사용가능, USE_COMPLETE = 2: 사용완료, EXPIRED = 3: 만료
     */
    val useType: Int get() {
        // A used gifticon reports USE_COMPLETE even after its expiry time has passed, so this
        // check must stay first.
        return if (used) {
            USE_COMPLETE
        } else if (expiredAt != null && expiredAt < System.currentTimeMillis()) {
            // Comparison is in epoch milliseconds; a 0 expiry is below any current time, so it
            // reports EXPIRED here even though isUnlimitedExpiredAt treats 0 as unlimited.
            EXPIRED
        } else if (expiredAt != null && used) {
            USE_COMPLETE
        } else {
            USABLE
        }
    }

    /** 만료일이 없거나 0이면 무제한 */
    val isUnlimitedExpiredAt: Boolean = expiredAt == null || expiredAt == 0L

    /**
     * These codes are the values getUseType returns.
     */
    companion object {
        const val USABLE: Int = 1
        const val USE_COMPLETE: Int = 2
        const val EXPIRED: Int = 3
    }
}
