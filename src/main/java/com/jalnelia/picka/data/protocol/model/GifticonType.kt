package com.jalnelia.picka.data.protocol.model

enum class GifticonType(val value: String) {
    /**
     * The value strings are user-facing labels; any unmatched type maps to ETC.
     */
    GACHA("룰렛 획득"),

    /** 접속 보상 */
    CONN_REWARD("접속 보상"),

    /** 이벤트 보상 */
    EVENT("이벤트 보상"),

    /** CS 보상 */
    CS("CS 보상"),

    /** 오퍼월 */
    OFFER_WALL("광고 참여 보상"),

    /** 기타 */
    ETC("기타")
}
