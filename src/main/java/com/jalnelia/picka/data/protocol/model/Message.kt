/*
 * Defines one protocol chat message whose JSON adapter Moshi generates from the constructor,
 * reading scenarioId and stageId from snake_case keys and the other properties from their own
 * names. The body and actor properties stay mutable after parsing, and actor defaults to null.
 */
package com.jalnelia.picka.data.protocol.model

import com.jalnelia.picka.data.db.room.entity.PlayFriend
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Message(
        val ackId: String,
        @Json(name = "scenario_id") val scenarioId: Int,
        @Json(name = "stage_id") val stageId: String,
        val type: Int,
        val roomId: Int,
        val who: String,
        val bodyType: Int,
        var body: String,
        val timestamp: Long,
        var actor: PlayFriend? = null
) {
    /**
     * These integer codes are named to match type (MSG_TYPE_) and bodyType (BODY_TYPE_). JvmStatic
     * exposes them to Java as static getters on Message.
     */
    companion object {
        @JvmStatic val MSG_TYPE_SENT = 1
        @JvmStatic val MSG_TYPE_RECV = 2
        @JvmStatic val MSG_TYPE_NARR = 3
        @JvmStatic val MSG_TYPE_SAVE = 10

        @JvmStatic val BODY_TYPE_TEXT = 100
        @JvmStatic val BODY_TYPE_INFO = 110
        @JvmStatic val BODY_TYPE_IMAGE = 200
        @JvmStatic val BODY_TYPE_LINK = 210
        @JvmStatic val BODY_TYPE_SOUND = 300
        @JvmStatic val BODY_TYPE_LINE = 400
        @JvmStatic val BODY_TYPE_VIDEO = 500
        @JvmStatic val BODY_TYPE_PROMOTION = 600
        @JvmStatic val BODY_TYPE_CALLBACK = 700
        @JvmStatic val BODY_TYPE_CALL_COMPLETE = 800
        @JvmStatic val BODY_TYPE_CALL_PASS = 810
    }

}
