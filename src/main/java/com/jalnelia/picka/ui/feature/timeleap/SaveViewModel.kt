/*
 * Holds the save-list screen's state: it maps each SaveData from AppStateStore into an
 * ExperiencedItem and publishes the list through timeLeaps on the main thread. A subscription made
 * in init stays live for the ViewModel's lifetime and is registered through addDisposable. The
 * adapter calls selectPosition and selectTimeLeap. A jump stores the save's timestamp in
 * UserSession, looks up saved messages off the main thread, and posts one SavePoint through
 * savePoint.
 */
package com.jalnelia.picka.ui.feature.timeleap

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.data.db.DBControl
import com.jalnelia.picka.data.protocol.model.SaveData
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.model.ExperiencedItem
import com.jalnelia.picka.ui.model.ExperiencedItem.TimeLeapStatus
import com.jalnelia.picka.ui.model.SavePoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaveViewModel(application: Application) : BaseViewModel(application) {
    val timeLeaps = MutableLiveData<List<ExperiencedItem>>()
    private val _savePoint = MutableLiveData<SavePoint>()
    val savePoint: LiveData<SavePoint>
        get() = _savePoint
    val selectedPosition = MutableLiveData<Int>()

    init {
        // Each emission replaces the whole list rather than merging, and assigning value needs the
        // main thread, hence observeOn.
        val disposable = AppStateStore.saveDataList
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { saveList ->
                timeLeaps.value = saveList.map {
                    ExperiencedItem(
                        id = it.id,
                        title = it.title,
                        description = it.description,
                        saveKey = it.saveKey,
                        gold = it.gold,
                        timestamp = it.timestamp,
                        type = getTimeLeapStatus(it)
                    )
                }
            }
        addDisposable(disposable)
    }

    private fun getTimeLeapStatus(saveData: SaveData): TimeLeapStatus {
        // The order gives LOCK precedence: isExperienced=false with isCurrentPlaying=true still
        // maps to LOCK, and only experienced saves split into PAST or CURRENT.
        return when {
            !saveData.isExperienced -> TimeLeapStatus.LOCK
            !saveData.isCurrentPlaying -> TimeLeapStatus.PAST
            else -> TimeLeapStatus.CURRENT
        }
    }

    private fun postSavePoint(savePoint: SavePoint) {
        // Sets the value directly, so callers must already be on the main thread.
        _savePoint.value = savePoint
    }

    fun selectPosition(position: Int) {
        selectedPosition.value = position
    }

    fun selectTimeLeap(timeLeap: ExperiencedItem) {
        // Id 0 counts as the first save; this flag is passed on only when no saved messages are
        // found.
        val isFirst = timeLeap.id == 0
        val saveKey = timeLeap.saveKey
        val gold = timeLeap.gold
        // The load this jump asks for resets the messages after the chosen save, not the newest.
        UserSession.lastSaveTime = timeLeap.timestamp

        // launch returns at once, so the analytics call below runs before the lookup finishes.
        viewModelScope.launch(Dispatchers.IO) {
            // Takes only the first emission of the flow, so later changes post no new save
            // point.
            DBControl.getSaveMessage(UserSession.scenarioId, timeLeap.saveKey).first().let { saveEntities ->
                val nextSavePoint = if (saveEntities.isEmpty()) {
                    SavePoint(
                        scenarioId = UserSession.scenarioId,
                        saveKey = saveKey,
                        saveGold = gold,
                        firstSave = isFirst
                    )
                } else {
                    // With several matches, only the first entity supplies scenarioId and roomId,
                    // and firstSave keeps its default.
                    val entity = saveEntities.first()
                    SavePoint(
                        scenarioId = entity.scenarioId,
                        roomId = entity.roomId,
                        saveKey = saveKey,
                        saveGold = gold
                    )
                }
                // Switches back to Main because postSavePoint assigns LiveData.value.
                withContext(Dispatchers.Main) {
                    postSavePoint(nextSavePoint)
                }
            }
        }

        // Logged on every jump, whether or not the database lookup finds any messages.
        AnalyticsTracker.logTimeleapMoveClick(
            UserSession.scenarioId,
            timeLeap.title,
            timeLeap.saveKey
        )
    }
}
