/*
 * Observes the play speed and hands the matching play mode to PlayModeManager, so the mode follows
 * every speed change.
 */
package com.jalnelia.picka.ui.feature.play

import androidx.lifecycle.Observer
import com.jalnelia.picka.ui.feature.play.mode.PlayMode
import com.jalnelia.picka.ui.feature.play.mode.PlayModeManager
import com.jalnelia.picka.ui.feature.play.mode.TextStyleMode
import com.jalnelia.picka.ui.feature.play.mode.TogglePlayMode

internal class PlayStateObserver(
    private val textMode: TextStyleMode,
    private val altTextMode: TextStyleMode,
    private val toggleMode: TogglePlayMode,
    private val modeManager: PlayModeManager
) : Observer<Int> {
    // Picks the play mode for the current speed; unknown values fall back to the text mode.
    override fun onChanged(speed: Int) {
        // For example, 200 selects altTextMode, 400 selects toggleMode, and 100 or any other
        // value, such as 300, selects textMode.
        val mode: PlayMode = if (speed == 100) {
            textMode
        } else if (speed == 200) {
            altTextMode
        } else if (speed == 400) {
            toggleMode
        } else {
            textMode
        }
        // switchMode runs on every emission, including repeats of the same speed.
        modeManager.switchMode(mode)
    }
}
