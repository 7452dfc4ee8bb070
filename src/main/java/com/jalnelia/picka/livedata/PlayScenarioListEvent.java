/*
 * Specializes SingleLiveEvent to a list of PlayScenario values, adding no members.
 */
package com.jalnelia.picka.livedata;

import com.jalnelia.picka.data.db.room.entity.PlayScenario;

import java.util.List;

public final class PlayScenarioListEvent extends SingleLiveEvent<List<? extends PlayScenario>> {
}
