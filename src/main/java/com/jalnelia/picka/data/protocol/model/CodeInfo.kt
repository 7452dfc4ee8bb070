/*
 * Wraps an optional payload carrying scenario, room and ack ids, popup image, optional
 * before/after images, code and gold.
 */
package com.jalnelia.picka.data.protocol.model

data class CodeInfo(
    val codeData : CodeData? = null
) {
    data class CodeData(
        val scenarioId : Int,
        val ackId: String,
        val roomId : Int,
        val beforeImage: String?,
        val popupImage : String,
        val afterImage : String?,
        val code : String,
        val gold : Int?
    )
}
