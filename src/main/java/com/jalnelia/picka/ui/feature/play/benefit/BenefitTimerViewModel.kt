/*
 * Exposes the app's loaded state and benefit info from AppStateStore as LiveData, and runs a
 * countdown against the benefit's end time. The countdown publishes the remaining seconds on the
 * main thread. startCountdown calls clearDisposables before it registers a new timer with
 * addDisposable, and stopCountdown calls clearDisposables alone. When the remaining seconds reach
 * zero or below, it pushes false into the same loadedState that availability is built from.
 */
package com.jalnelia.picka.ui.feature.play.benefit

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.data.protocol.model.BundleBenefitInfo
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util2.toLiveData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class BenefitTimerViewModel(application: Application): BaseViewModel(application) {
    val availability: LiveData<Boolean> = AppStateStore.loadedState.toLiveData
    val benefitInfo: LiveData<BundleBenefitInfo> = AppStateStore.benefitInfoStream.toLiveData
    private val remainingSecondsData = MutableLiveData<Long>()
    /**
     * Read-only view of remainingSecondsData, so only this class publishes values.
     */
    val remainingSeconds: LiveData<Long>
        get() = remainingSecondsData

    fun startCountdown() {
        clearDisposables()
        // Ticks once a second and publishes the seconds left until the benefit ends
        val timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                // The tick count t is ignored; the gap is worked out again from the wall clock on
                // each tick, so a late tick does not drift.
                override fun accept(t: Long) {
                    val endTime = benefitInfo.value?.endTime ?: return
                    // Whole seconds left, truncated toward zero: end 10,500 ms after now gives 10.
                    // A tick without benefit info yet is skipped and publishes nothing.
                    val gap = (endTime - System.currentTimeMillis()) / 1000
                    remainingSecondsData.value = gap
                    // The timer keeps running after the end: three seconds past the end, a tick
                    // publishes -3 and pushes false again.
                    if (gap <= 0) {
                        AppStateStore.loadedState.onNext(false)
                    }
                }
            })
        addDisposable(timerDisposable)
    }

    fun stopCountdown() {
        clearDisposables()
    }
}
