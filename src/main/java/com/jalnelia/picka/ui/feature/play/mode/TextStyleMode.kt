/*
 * Switches one TextView between two fixed looks. applyOn sets the on background resource, text
 * color and elevation, and applyOff sets the off ones. No state is kept between calls.
 */
package com.jalnelia.picka.ui.feature.play.mode

import android.widget.TextView

import androidx.annotation.ColorInt

class TextStyleMode(
    val view: TextView,
    val onBackground: Int, @ColorInt
    val onTextColor: Int, val onElevation: Float,
    val offBackground: Int, @ColorInt
    val offTextColor: Int, val offElevation: Float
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
