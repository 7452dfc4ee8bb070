/*
 * Turns startup signals into LiveData for the splash screen: the socket connection result and two
 * AppStateStore event streams, converted once in init. It also listens to toggleEvents and wipes
 * the local database when the server reports the user as deleted. checkReinstall reads the stored
 * rooms and publishes whether there are none, both in Account and in deletedUserState. Every
 * subscription is passed to addDisposable.
 */
package com.jalnelia.picka.ui.feature.splash

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.db.DBControl
import com.jalnelia.picka.sys.network.SocketClient
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.util2.toLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplashViewModel(application: Application) : BaseViewModel(application) {
    private val isLoggedIn: LiveData<Boolean>

    private val hasSaveData: LiveData<Boolean>

    private val hasPurchased: LiveData<Boolean>

    /** 앱 재설치 여부를 나타냄. - true: 저장된 룸이 없음, - false: 저장된 룸이 있음 */
    private val deletedUserState = MutableLiveData<Boolean>()

    /**
     * The three read-only LiveData vals have no initializers, so they must be assigned here.
     */
    init {
        val dataRepository = AppStateStore
        val socketClient = SocketClient
        isLoggedIn = socketClient.connectionResult.toLiveData
        hasSaveData = dataRepository.signalEvents.toLiveData
        hasPurchased = dataRepository.refreshEvents.toLiveData

        // ⚠️ 서버 DB에 유저 정보가 없는 경우 처리
        addDisposable(
            dataRepository.toggleEvents
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { isDeletedUserInServer ->
                        if (isDeletedUserInServer) {
                            // Only a true event clears data, and false is ignored.
                            clearLocalData()
                        }
                    }
                )
        )
    }

    /**
     * The wipe runs on the io scheduler, and NoOpAction is the completion callback because nothing
     * follows it.
     */
    private fun clearLocalData() {
        addDisposable(
            DBControl.clearDatabase()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoOpAction)
        )
    }

    /** 앱 재설치 여부 확인
     * 저장된 룸 목록이 비었는지를 가지고 재설치 여부를 확인한다.
     */
    fun checkReinstall() {
        // Zero rooms means a reinstall. An empty result sets Account.isReInstall and
        // deletedUserState to true, and one or more rooms sets both to false. Account is written
        // first, so an observer reacting to the LiveData already sees the new flag.
        addDisposable(
            DBControl.getAllRoom()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    Account.isReInstall = result.isEmpty()

                    deletedUserState.value = result.isEmpty()
                }
        )
    }

    /**
     * These getters expose read-only LiveData, so callers cannot post into deletedUserState.
     */
    fun getIsLoggedIn(): LiveData<Boolean> {
        return isLoggedIn
    }

    fun getHasSaveData(): LiveData<Boolean> {
        return hasSaveData
    }

    fun getHasPurchased(): LiveData<Boolean> {
        return hasPurchased
    }

    fun getDeletedUserState(): LiveData<Boolean> {
        return deletedUserState
    }
}
