/*
 * Runs the main screen's startup: it checks for a stored user, loads that user's active scenario,
 * friends and rooms from the database into UserSession, then sets an ActivateData event for the
 * view to confirm. checkUser starts loadScenario, which leads to loadFriends, loadRooms and
 * setActivation, each step started from the previous one's main-thread callbacks, with every
 * subscription passed to addDisposable. onActivateConfirmed then posts a room to navigateRoom or
 * starts play. scenarioAssetsExist reports separately whether any scenario assets are stored.
 */
package com.jalnelia.picka.ui.feature.main

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.data.db.DBControl
import com.jalnelia.picka.data.db.room.entity.PlayFriend
import com.jalnelia.picka.data.db.room.entity.PlayRoom
import com.jalnelia.picka.data.db.room.entity.PlayScenario
import com.jalnelia.picka.data.protocol.model.ActivateData
import com.jalnelia.picka.data.protocol.model.PlayStatus
import com.jalnelia.picka.data.protocol.model.Scenario
import com.jalnelia.picka.data.protocol.model.ScenarioAsset
import com.jalnelia.picka.data.protocol.model.UserInfo
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.livedata.ActivateDataLiveEvent
import com.jalnelia.picka.util2.BackgroundRunner
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class MainViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Maps each emitted asset list to a Boolean (an empty list gives false, one asset gives true)
     * and exposes it as LiveData through BackgroundRunner.
     */
    val scenarioAssetsExist = BackgroundRunner.toLiveData(
        AppStateStore.scenarioAssets.map(ScenarioAssetFilter)
    )
    private val _userMissing = MutableLiveData<Boolean>()
    val userMissing: LiveData<Boolean> get() = _userMissing

    /**
     * Carries the scenario id and the flags read by onActivateConfirmed; set only by setActivation
     * at the end of the load chain.
     */
    val okActivate = ActivateDataLiveEvent()

    object ScenarioAssetFilter : Function<List<ScenarioAsset>, Boolean> {
        override fun apply(it: List<ScenarioAsset>): Boolean {
            return it.isNotEmpty()
        }
    }

    /**
     * Call only after okActivate holds a value, since the !! throws otherwise; clears
     * UserSession.isEnded before either posting the scenario id for room navigation or calling
     * UserSession.startPlay.
     */
    fun onActivateConfirmed() {
        UserSession.isEnded = false

        val data = okActivate.value!!
        if (data.goRoom) {
            _navigateRoom.value = data.scenarioId
        } else {
            UserSession.startPlay()
        }
    }

    fun checkUser() {
        // A null user only raises userMissing; no database work starts.
        val info: UserInfo? = AppStateStore.userInfo
        if (info != null) {
            loadScenario(info.activeScenarioId)
            DBControl.updateActiveScenario(info.activeScenarioId)
        } else {
            _userMissing.value = true
        }
    }

    private fun loadFriends(scenarioId: Int) {
        // loadRooms is started from either the item consumer or the completion action, so the
        // chain continues whether or not friends are emitted.
        val disposable =
            DBControl.loadFriends(scenarioId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(
                    object : Action {
                        override fun run() {
                            loadRooms(scenarioId)
                        }
                    }
                )
                .subscribe(
                    object : Consumer<List<PlayFriend>> {
                        override fun accept(playFriends: List<PlayFriend>) {
                            UserSession.setFriends(playFriends)
                            loadRooms(scenarioId)
                        }
                    }
                )

        addDisposable(disposable)
    }

    private fun loadRooms(scenarioId: Int) {
        val disposable =
            DBControl.loadRooms(scenarioId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(
                    object : Action {
                        override fun run() {
                            setActivation(ActivateData(scenarioId, false))
                        }
                    }
                )
                .subscribe(
                    object : Consumer<List<PlayRoom>> {
                        override fun accept(playRooms: List<PlayRoom>) {
                            // An empty list skips UserSession.setRooms, but activation is still
                            // set.
                            if (playRooms.size > 0) {
                                UserSession.setRooms(playRooms)
                            }
                            setActivation(ActivateData(scenarioId, false))
                        }
                    },
                    object : Consumer<Throwable> {
                        // A load error also ends in setActivation, so okActivate is set on
                        // success, completion and error alike.
                        override fun accept(throwable: Throwable) {
                            setActivation(ActivateData(scenarioId, false))
                        }
                    }
                )

        addDisposable(disposable)
    }

    private fun setActivation(data: ActivateData) {
        okActivate.setValue(data)
    }

    private val _navigateRoom = MutableLiveData<Int>()
    val navigateRoom: LiveData<Int> get() = _navigateRoom

    fun loadScenario(scenarioId: Int) {
        // The query runs on the io scheduler and the callbacks on the main thread, where they
        // update UserSession and set LiveData values.
        val disposable =
            DBControl.loadScenario(scenarioId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(
                    object : Action {
                        // On completion the session is set to a normal, running scenario with an
                        // empty stage, friends and rooms are not loaded, and activation is set
                        // with true as the second argument instead of false.
                        override fun run() {
                            UserSession.setPlayInfo(
                                Scenario.TYPE_NORMAL,
                                scenarioId,
                                "",
                                PlayStatus.RUNNING
                            )
                            setActivation(ActivateData(scenarioId, true))
                        }
                    }
                )
                .subscribe(
                    object : Consumer<PlayScenario> {
                        override fun accept(playScenario: PlayScenario) {
                            // An emitted scenario restores its stored type, stage and status, then
                            // the chain moves on to friends and rooms.
                            UserSession.setPlayInfo(
                                playScenario.scenarioType,
                                scenarioId,
                                playScenario.stageId,
                                playScenario.status
                            )
                            loadFriends(scenarioId)
                        }
                    }
                )

        addDisposable(disposable)
    }
}
