/*
 * Holds save data for a scenario; roomId, title and background default to 0 or empty, and
 * firstSave stays null unless given.
 */
package com.jalnelia.picka.ui.model

data class SavePoint(
    val scenarioId: Int,
    val roomId : Int = 0,
    val title :String = "",
    val background :String = "",
    val saveKey: String,
    val saveGold : Int,
    val firstSave : Boolean? = null
) {
    override fun toString(): String {
        return "SavePoint(scenarioId=$scenarioId, roomId=$roomId, title=$title, background=$background, saveKey=$saveKey, saveGold=$saveGold, isFirstSave=$firstSave)"
    }
}
