/*
 * Java-serializable call description with nested script lines, call type and display orientation.
 */
package com.jalnelia.picka.data.protocol.model

import java.io.Serializable

data class CallInfo(
    val scenarioId: Int,
    val ackId: String,
    val roomId: Int,
    val who: String,
    val callType: CallType,
    val userScripts: List<UserScript>,
    val timeout: Int,
    val displayMode: DisplayType? = DisplayType.PORTRAIT,
    val file: String,
    val gold: Int?,
    val timestamp: Long
) : Serializable {
    /**
     * Must stay Serializable so that userScripts can be serialized along with the enclosing
     * CallInfo.
     */
    data class UserScript(
        val text: String,
        val time: Int
    ) : Serializable

    enum class CallType {
        VOICE,
        FACE
    }

    /**
     * displayMode defaults to PORTRAIT when omitted but can still be null.
     */
    enum class DisplayType { LANDSCAPE, PORTRAIT }
}
