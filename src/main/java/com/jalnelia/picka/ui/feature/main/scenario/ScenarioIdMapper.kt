package com.jalnelia.picka.ui.feature.main.scenario

import com.jalnelia.picka.data.db.room.entity.PlayScenario

/**
 * Maps a play scenario to its scenario ID as decimal text, usable as a function.
 */
object ScenarioIdMapper : (PlayScenario) -> CharSequence {
    override fun invoke(play: PlayScenario): CharSequence = play.scenarioId.toString()
}
