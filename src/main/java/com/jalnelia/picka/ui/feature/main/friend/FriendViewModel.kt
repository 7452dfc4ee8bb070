/*
 * Keeps the friend list in step with whichever scenario the repository reports as current. On
 * creation it subscribes to the current scenario. Each emission decides whether the friends stream
 * must be started or restarted for that scenario's ID, then publishes the scenario and its ID. The
 * friends subscription is tracked both in friendsDisposable and in the base class's disposable
 * set, so a scenario change removes and disposes the old subscription before a new one is made.
 */
package com.jalnelia.picka.ui.feature.main.friend

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.data.db.room.entity.PlayFriend
import com.jalnelia.picka.data.db.room.entity.PlayScenario
import com.jalnelia.picka.data.db.room.repository.PlayFriendRepository
import com.jalnelia.picka.data.db.room.repository.PlayScenarioRepository
import com.jalnelia.picka.ui.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class FriendViewModel(application: Application) : BaseViewModel(application) {

    // ══════════════════════════════════════════════════════════════
    // Dependencies
    // ══════════════════════════════════════════════════════════════

    private val scenarioRepository: PlayScenarioRepository = PlayScenarioRepository(application)
    private val friendRepository: PlayFriendRepository = PlayFriendRepository(application)

    // ══════════════════════════════════════════════════════════════
    // LiveData
    // ══════════════════════════════════════════════════════════════

    private val friendsState = MutableLiveData<List<PlayFriend>?>()
    private val currentScenarioState = MutableLiveData<PlayScenario?>()
    /**
     * Holds the last scenario ID seen. Each new emission is compared against it to tell whether
     * the friends must be reloaded.
     */
    private val currentScenarioIdState = MutableLiveData<Int?>()

    // ══════════════════════════════════════════════════════════════
    // Private Properties
    // ══════════════════════════════════════════════════════════════

    private var friendsDisposable: Disposable? = null

    // ══════════════════════════════════════════════════════════════
    // Getters
    // ══════════════════════════════════════════════════════════════

    val friends: LiveData<List<PlayFriend>?>
        get() = friendsState

    val currentScenario: LiveData<PlayScenario?>
        get() = currentScenarioState

    // ══════════════════════════════════════════════════════════════
    // Initialization
    // ══════════════════════════════════════════════════════════════

    init {
        // Runs once per view model. The friends subscription is only ever created from inside this
        // stream's callback.
        subscribeCurrentScenario()
    }

    // ══════════════════════════════════════════════════════════════
    // Private Methods
    // ══════════════════════════════════════════════════════════════

    /**
     * 친구 목록 구독 시작
     */
    private fun subscribeFriends(scenarioId: Int) {
        // The repository query runs on the io scheduler. Results arrive on the main thread and are
        // posted to friendsState.
        val disposable = friendRepository.getActiveFriends(scenarioId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnCancel(Action {})
            .subscribe { items ->
                friendsState.postValue(items)
            }

        // Kept separately so that a later scenario change can find and dispose this exact
        // subscription.
        friendsDisposable = disposable
        addDisposable(disposable)
    }

    /**
     * 현재 시나리오 구독 시작
     */
    private fun subscribeCurrentScenario() {
        // The first emission finds friendsDisposable null and simply subscribes. Later emissions
        // resubscribe only when the scenario ID differs from the stored one.
        val disposable = scenarioRepository.getCurrentScenario()
            .map { it!! }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { item ->
                // removeDisposable()을 사용하여 disposable 관리
                friendsDisposable?.let { disposable ->
                    if (currentScenarioIdState.value != item.scenarioId) {
                        // The old stream is disposed and replaced only when the base class reports
                        // it was removed. Otherwise the existing friends stream stays active.
                        val removed = removeDisposable(disposable)
                        if (removed) {
                            friendsDisposable!!.dispose()
                            subscribeFriends(item.scenarioId)
                        }
                    }
                } ?: subscribeFriends(item.scenarioId)

                // Published after the reload decision, so the comparison above uses the previous
                // ID. For example, moving from scenario 3 to 5 triggers a reload, while a repeated
                // 5 does not.
                currentScenarioState.postValue(item)
                currentScenarioIdState.postValue(item.scenarioId)
            }

        addDisposable(disposable)
    }
}
