/*
 * Holds a story detail screen's state as LiveData: the scenario stream from the app state store,
 * lock and selected flags, a hint string and an actor list model. Callers pass a Scenario to
 * updateSelected, updateLock and loadActors to recompute each value. These set .value, so they
 * must be called on the main thread.
 */
package com.jalnelia.picka.ui.feature.main.story

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.protocol.model.Actor
import com.jalnelia.picka.data.protocol.model.RoleInfo
import com.jalnelia.picka.data.protocol.model.Scenario
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.util2.BackgroundRunner

class StoryDetail(application: Application) : BaseViewModel(application) {
    private val storyState = MutableLiveData(StoryItemModel())
    private val _locked = MutableLiveData(false)
    private val _openHint = MutableLiveData("")
    val openHint: LiveData<String> = _openHint
    val locked: LiveData<Boolean> = _locked
    private val _selectedFlag = MutableLiveData(false)
    val selectedFlag: LiveData<Boolean>
        get() {
            return _selectedFlag
        }
    /**
     * hasScenario and getScenarioTitle read this value directly, so they report false and an empty
     * title while it holds nothing.
     */
    val scenario = BackgroundRunner.toLiveData(AppStateStore.scenarioEvents)

    fun getStoryState(): LiveData<StoryItemModel> {
        return storyState
    }

    fun getScenarioTitle(): String {
        return scenario.value?.title ?: ""
    }

    fun updateSelected(scenario: Scenario) {
        _selectedFlag.value = UserSession.scenarioId == scenario.id
    }

    fun updateLock(scenario: Scenario) {
        // Locked only when the scenario has lock set and its id is not in the store's selected
        // ids, e.g. lock=true with an already selected id gives false.
        _locked.value = scenario.lock && !AppStateStore.selectedIds.contains(scenario.id)
    }

    fun hasScenario(): Boolean {
        return scenario.value != null
    }

    fun loadActors(scenario: Scenario) {
        val model = StoryItemModel()
        val actorList = ArrayList<Actor>()
        // Drops actors whose order is zero or below, then sorts the rest by ascending order.
        actorList.addAll(scenario.actorList.filter { it.order > 0 }.sortedWith(ActorOrderComparator()))
        val roleInfo = scenario.roleInfo
        // An actor-type role keeps its own name and image; any other role type takes the account
        // user name and no image.
        val myRoleActor = if (roleInfo.type == RoleInfo.ROLE_TYPE_ACTOR) {
            Actor(roleInfo.key, roleInfo.name, roleInfo.image, "", 0, roleInfo.message, "", "", 0, 0, roleInfo.description, true)
        } else {
            Actor(roleInfo.key, Account.userName, "", "", 0, roleInfo.message, "", "", 0, 0, roleInfo.description, true)
        }
        // Inserting at index 0 puts the player's own role ahead of all sorted actors.
        actorList.add(0, myRoleActor)
        model.setActors(actorList)
        storyState.value = model
    }

    fun setOpenHint(openHint: String) {
        _openHint.value = openHint
    }

    /**
     * sortedWith is stable, so actors with equal order keep their list order.
     */
    class ActorOrderComparator : Comparator<Actor> {
        override fun compare(o1: Actor, o2: Actor): Int {
            return compareValues(o1.order, o2.order)
        }
    }
}
