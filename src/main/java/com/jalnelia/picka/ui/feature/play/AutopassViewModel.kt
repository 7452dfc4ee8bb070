/*
 * Exposes several app-wide state streams as LiveData and tracks a countdown against the value held
 * in autopassEndTime. updateAutopassActive makes a one-time check of whether the current time is
 * still before that end time. startTimer runs a ticker on the main thread that rewrites
 * remainingMillis once per second and clears autopassActive once the difference reaches zero. Call
 * stopTimer to halt the ticker before the ViewModel is cleared.
 */
package com.jalnelia.picka.ui.feature.play

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util2.toLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AutopassViewModel(application: Application) : BaseViewModel(application) {
    val autopassEnabled = AppStateStore.loadedStateFlag.toLiveData
    val autopassEndTime = AppStateStore.elapsedTime.toLiveData

    private val mutableAutopassActive = MutableLiveData<Boolean>()
    val autopassActive: LiveData<Boolean>
        get() = mutableAutopassActive

    val bonusEnabled = AppStateStore.loading.toLiveData
    private val mutableRemainingMillis = MutableLiveData<Long>()
    val remainingMillis: LiveData<Long>
        get() = mutableRemainingMillis

    val unreadCount = AppStateStore.progressPercent.toLiveData
    val adFreeEnabled = AppStateStore.optionEnabled.toLiveData

    private var timerDisposable: Disposable? = null

    /**
     * When no end time is loaded yet, the fallback of 0 makes autopassActive false for any
     * positive current time.
     */
    fun updateAutopassActive() {
        val currentTime = AppHelper.currentTimeMicros
        val endTime = autopassEndTime.value ?: 0L
        mutableAutopassActive.value = currentTime < endTime
    }

    fun stopTimer() {
        timerDisposable?.dispose()
    }

    fun startTimer() {
        // Disposing any earlier ticker first keeps two intervals from writing remainingMillis at
        // the same time.
        timerDisposable?.dispose()
        // An initial delay of 0 makes the first tick fire at once, so remainingMillis is filled
        // right away and not one second later.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val endTime = autopassEndTime.value ?: 0L
                // The difference is divided by 1000; for example, an end of 5,000,000 and a
                // current time of 2,000,000 give 3000.
                val diff = (endTime - AppHelper.currentTimeMicros) / 1000L
                mutableRemainingMillis.value = diff
                // The interval keeps running after expiry, so remainingMillis can go negative
                // until stopTimer is called.
                if (diff <= 0) {
                    mutableAutopassActive.value = false
                }
            }
        // Registering with the base class lets it dispose the ticker along with its other
        // subscriptions, even when stopTimer is never called.
        addDisposable(timerDisposable!!)
    }
}
