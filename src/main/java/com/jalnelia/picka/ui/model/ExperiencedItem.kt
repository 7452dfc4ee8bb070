/*
 * Holds one list entry with a fixed status and a mutable expanded flag that defaults to false;
 * because expanded is a constructor property, toggling it changes equals and hashCode.
 */
package com.jalnelia.picka.ui.model

data class ExperiencedItem(
    val id : Int,
    val title : String,
    val description : String,
    val saveKey : String,
    val gold : Int,
    val timestamp : Long,
    val type : TimeLeapStatus,
    var expanded : Boolean = false
) {
    enum class TimeLeapStatus {
        LOCK,
        PAST,
        CURRENT
    }

    override fun toString(): String {
        return "TimeLeap(id=$id, title=$title, description=$description, saveKey=$saveKey, gold=$gold, type=$type, isExpanded=$expanded)"
    }
}
