/*
 * Subscribes in init to the current scenario and publishes it, with its timestamp formatted as a
 * date string, on each change. The click handlers use either the passed scenario or the latest
 * published one. They open the profile, story detail or time leap through AppHelper, and do
 * nothing while no scenario has arrived.
 */
package com.jalnelia.picka.ui.feature.main.info

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.data.db.room.entity.PlayScenario
import com.jalnelia.picka.data.db.room.repository.PlayScenarioRepository
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.toString
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * The current story's card of the my-info tab (fragment_current_info): the active PlayScenario and
 * the date it was last played. The avatar opens the role's profile, the title the story detail,
 * the card the time leap.
 */
class CurrentInfo(application: Application) : BaseViewModel(application) {
    private val scenarioRepository = PlayScenarioRepository(application)
    private val scenarioState = MutableLiveData<PlayScenario>()
    private val dateState = MutableLiveData<String>()

    val scenarioData: LiveData<PlayScenario>
        get() = scenarioState
    val stateData: LiveData<String>
        get() = dateState

    init {
        addDisposable(
            scenarioRepository.getCurrentScenario()
                .map { it!! }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { scenario ->
                    scenarioState.value = scenario
                    // Scenario timestamps are in microseconds.
                    dateState.value = Date(scenario.timestamp / 1000).toString("yyyy.MM.dd")
                }
        )
    }

    /**
     * Unlike the other handlers, it takes the scenario from its caller, so a null passed in is
     * ignored.
     */
    fun onBlurClick(scenario: PlayScenario?) {
        scenario?.let { AppHelper.openProfile(getApplication(), it, AnalyticsTracker.EntryPoint.MY_INFO.value) }
    }

    fun onScenarioClick() {
        scenarioData.value?.let { AppHelper.openStoryDetail(getApplication(), it.scenarioId) }
    }

    fun onMoveClick() {
        scenarioData.value?.let {
            // Logged before navigating, with the stage id read from UserSession at click time.
            AnalyticsTracker.logMyInfoTimeleapEnter(it.scenarioId, UserSession.stageId)
            AppHelper.openTimeLeap(getApplication(), it.scenarioId)
        }
    }
}
