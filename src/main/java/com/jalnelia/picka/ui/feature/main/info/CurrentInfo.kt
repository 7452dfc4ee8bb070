package com.jalnelia.picka.ui.feature.main.info

import androidx.lifecycle.LiveData
import com.jalnelia.picka.data.db.room.entity.PlayScenario

/**
 * What the current-play card (fragment_current_info) binds to: the scenario being played, its
 * state text, and the card's three click targets.
 */
interface CurrentInfo {
    fun getScenarioData(): LiveData<PlayScenario>
    fun getStateData(): LiveData<String>
    fun onBlurClick(scenario: PlayScenario?)
    fun onScenarioClick()
    fun onMoveClick()
}
