/*
 * Switches a TextView between on and off looks and adds a lock. pauseStyle applies the off look,
 * sets lockedTextColor and then locks. While locked, applyOn and applyOff change nothing until
 * resumeStyle unlocks the view and restores offTextColor.
 */
package com.jalnelia.picka.ui.feature.play.mode

import android.widget.TextView

import androidx.annotation.ColorInt

open class TogglePlayMode(
    val view: TextView,
    val onBackground: Int, @ColorInt val onTextColor: Int, val onElevation: Float,
    val offBackground: Int, @ColorInt val offTextColor: Int, val offElevation: Float,
    @ColorInt private val lockedTextColor: Int
): PlayMode() {
    private var locked = false
    override fun applyOn() {
        if(!locked) {
            view.setBackgroundResource(onBackground)
            view.setTextColor(onTextColor)
            view.elevation = onElevation
        }
    }

    override fun applyOff() {
        if(!locked) {
            view.setBackgroundResource(offBackground)
            view.setTextColor(offTextColor)
            view.elevation = offElevation
        }
    }

    fun pauseStyle() {
        // This must run before locked is set, or its own guard would skip it.
        applyOff()
        view.setTextColor(lockedTextColor)
        locked = true
    }

    /**
     * Background and elevation are left as they are, since pauseStyle already set the off look.
     */
    fun resumeStyle() {
        locked = false
        view.setTextColor(offTextColor)
    }
}
