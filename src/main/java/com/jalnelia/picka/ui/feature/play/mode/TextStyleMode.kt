package com.jalnelia.picka.ui.feature.play.mode

import android.widget.TextView

import androidx.annotation.ColorInt

/**
 * Sets background, text color and elevation as one unit for each state, so switching never leaves
 * a mixed style.
 */
class TextStyleMode(
    override val view: TextView,
    override val onBackground: Int, @ColorInt
    override val onTextColor: Int, override val onElevation: Float,
    override val offBackground: Int, @ColorInt
    override val offTextColor: Int, override val offElevation: Float
) : PlayMode() {
    override fun applyOn() {
        view.setBackgroundResource(onBackground)
        view.setTextColor(onTextColor)
        view.elevation = onElevation
    }

    override fun applyOff() {
        view.setBackgroundResource(offBackground)
        view.setTextColor(offTextColor)
        view.elevation = offElevation
    }
}
