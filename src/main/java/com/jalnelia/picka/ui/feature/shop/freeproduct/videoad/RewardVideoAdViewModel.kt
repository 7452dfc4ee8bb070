/*
 * Holds the reward screen's state: the latest PowerInfo, the derived availability, a waiting flag
 * and a countdown text. On creation it asks AdManager for power info and subscribes to
 * AppStateStore.powerEvents, delivering each update on the main thread and logging a finished
 * reward when power rises. The activity feeds each PowerInfo back into updateAvailability. On
 * AVAILABLE it calls setWaiting(true) and then startCountdown, which ticks the timer text down and
 * clears waiting at zero. Every subscription is registered with the base class's disposables.
 */
package com.jalnelia.picka.ui.feature.shop.freeproduct.videoad

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.data.protocol.model.PowerInfo
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.GameManager
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.livedata.Event
import com.jalnelia.picka.util2.BackgroundRunner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.max

class RewardVideoAdViewModel(application: Application) : BaseViewModel(application) {
    private val powerInfoLiveData: MutableLiveData<PowerInfo> = MutableLiveData()
    private val availabilityLiveData: MutableLiveData<RewardAvailability> = MutableLiveData()
    private val waitingLiveData = MutableLiveData<Boolean>()
    private val timerTextLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Wraps AppStateStore.booleanEvents as LiveData so the activity can react to battery request
     * results.
     */
    private val powerRequestLiveData: LiveData<Event<Boolean>> =
        BackgroundRunner.toLiveData(AppStateStore.booleanEvents)
    /**
     * Floor for the countdown length, in seconds.
     */
    private val minimumDelaySeconds = 5L
    /**
     * Kept so that starting a new countdown can drop the one before it.
     */
    private var timerDisposable: Disposable? = null

    val powerInfo: MutableLiveData<PowerInfo>
        get() = powerInfoLiveData

    val availability: MutableLiveData<RewardAvailability>
        get() = availabilityLiveData

    val timerText: LiveData<String>
        get() = timerTextLiveData

    val powerRequest: LiveData<Event<Boolean>>
        get() = powerRequestLiveData

    val waiting: LiveData<Boolean>
        get() = waitingLiveData

    init {
        // Asks for power info up front; the subscription below handles the updates.
        AdManager.sendPowerInfo()
        val powerInfoDisposable = AppStateStore.powerEvents
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<PowerInfo> {
                override fun accept(t: PowerInfo) {
                    // The first update has no previous value to compare against, so it never logs
                    // a finish.
                    val oldValue = powerInfoLiveData.value
                    // Power grew since the last update: the reward was granted
                    if (oldValue != null && oldValue.power < t.power) {
                        AnalyticsTracker.logFreeshopVideoadsFinishGetPower(
                            UserSession.scenarioId,
                            AppStateStore.userInfo?.battery
                        )
                    }
                    powerInfoLiveData.postValue(t)
                }
            })

        addDisposable(powerInfoDisposable)
    }

    fun startCountdown() {
        // Drops a still-running timer so two countdowns never post to timerText at the same time.
        timerDisposable?.let { removeDisposable(it) }

        // A missing PowerInfo counts as a ready time of zero.
        val readyPowerTime = powerInfo.value?.readyPowerTime ?: 0L
        val remainingTimeToUTCInSeconds =
            (readyPowerTime / 1000L - System.currentTimeMillis()) / 1000L
        val minimumDelayInSeconds = minimumDelaySeconds
        // The delay is never below minimumDelaySeconds: when the computed remainder is zero or
        // negative, the countdown lasts 5 seconds.
        val delaySeconds =
            max(remainingTimeToUTCInSeconds, minimumDelayInSeconds)
        // Ticks once per second, counting down from delaySeconds to 0
        val disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(1 + delaySeconds)
            .map { delaySeconds - it }
            .doOnComplete {
                // With delaySeconds 5, take(6) passes ticks 0 to 5, mapped to 5, 4, 3, 2, 1, 0.
                // Completion then clears the text and sets waiting to false, which lets tryShowAd
                // show the ad.
                timerTextLiveData.postValue("")
                waitingLiveData.postValue(false)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                // Each remaining-seconds value is shown as minutes and seconds.
                timerTextLiveData.postValue(AppHelper.formatMinutesSeconds(it))
            })

        timerDisposable = disposable
        // Also registered with the base class so it is disposed together with the view model.
        addDisposable(disposable)
    }

    fun updateAvailability(powerInfo: PowerInfo) {
        // Branch order decides overlaps: with todayBuyCount 3 of maxBuyCount 3 and power at
        // maxPower, the result is UNAVAILABLE, not FULL_CHARGE.
        val newAvailability = when {
            powerInfo.todayBuyCount >= powerInfo.maxBuyCount -> RewardAvailability.UNAVAILABLE
            powerInfo.power >= powerInfo.maxPower -> RewardAvailability.FULL_CHARGE
            else -> RewardAvailability.AVAILABLE
        }

        // Set with value rather than postValue, so this must run on the main thread; the activity
        // calls it from a LiveData observer, which runs there.
        availabilityLiveData.value = newAvailability
    }

    fun setWaiting(waiting: Boolean) {
        waitingLiveData.value = waiting
    }
}
