/*
 * Formats a reward's type and amount as display text through TextStyler labels.
 */
package com.jalnelia.picka.data.protocol.model

import com.jalnelia.picka.util.TextStyler

data class Reward(val type: String, val value: Int) {
    /**
     * Every type except "battery", term_battery included, gets the gold label here, followed by a
     * fixed suffix.
     */
    fun toTextForm(): String {
        return "${if (type == "battery") {
            TextStyler.batteryLabel(value)
        } else {
            TextStyler.goldLabel(value)
        }} 쿠폰"
    }

    /**
     * term_battery values are multiplied by 24 first, so 3 becomes 72.
     */
    fun toTextFormDefault(): String {
        return when (type) {
            "battery" -> TextStyler.batteryLabel(value)
            "term_battery" -> TextStyler.unlimitedBatteryLabel(value * 24)
            else -> TextStyler.goldLabel(value)
        }
    }
}
