/*
 * Describes one effect event tied to a scenario, room and ack id, carrying who, a raw type string,
 * a value, an option and a timestamp. getEffectType converts that raw type string into the nested
 * EffectType enum, so callers can branch on enum constants instead of comparing strings.
 */
package com.jalnelia.picka.data.protocol.model

data class EffectInfo(
    val scenarioId : Int,
    val ackId : String,
    val roomId : Int,
    val who: String,
    val type: String,
    val value: String,
    val option: String,
    val timestamp: Long
) {
    companion object {
        enum class EffectType {
            FADE_IN_OUT,
            FADE_IN_OUT_FG,
            FADE_IN_OUT_FG_FULL,
            BACKGROUND,
            FOREGROUND_FULL,
            PHONE_CALL,
            FOREGROUND,
            DEL_MSG,
            ACT_MESSAGE,
            ACT_NAME,
            ACT_IMAGE,
            ACT_BACKGROUND,
            OPEN
        }
    }

    /**
     * Matching is exact and case-sensitive. Any unlisted string, for example "Open", falls back to
     * FADE_IN_OUT rather than throwing.
     */
    fun getEffectType(): EffectType = when (type) {
        "fade_in_out" -> EffectType.FADE_IN_OUT
        "fade_in_out_fg" -> EffectType.FADE_IN_OUT_FG
        "fade_in_out_fg_full" -> EffectType.FADE_IN_OUT_FG_FULL
        "background" -> EffectType.BACKGROUND
        "foreground_full" -> EffectType.FOREGROUND_FULL
        "phone_call" -> EffectType.PHONE_CALL
        "foreground" -> EffectType.FOREGROUND
        "del_msg" -> EffectType.DEL_MSG
        "act_message" -> EffectType.ACT_MESSAGE
        "act_name" -> EffectType.ACT_NAME
        "act_image" -> EffectType.ACT_IMAGE
        "act_background" -> EffectType.ACT_BACKGROUND
        "open" -> EffectType.OPEN
        else -> EffectType.FADE_IN_OUT
    }
}
