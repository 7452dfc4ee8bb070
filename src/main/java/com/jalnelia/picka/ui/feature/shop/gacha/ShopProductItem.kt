/*
 * Drives the shop's offer wall and salary countdown, and also exposes the gacha and reward lists
 * from AppStateStore. init starts the timer, then creates the Tapjoy OfferWall placement with
 * placementListener and requests content. The listener sets status to CONTENT_READY or LOAD_FAIL,
 * and showing content immediately requests the next content. showContentIfReady acts only when
 * status is CONTENT_READY.
 */
package com.jalnelia.picka.ui.feature.shop.gacha

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util2.toLiveData
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.Tapjoy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ShopProductItem(application: Application) : BaseViewModel(application) {
    private val _showContentEnabled = MutableLiveData(false)
    private val _timeText: MutableLiveData<String> = MutableLiveData()
    private val _status = MutableLiveData<OfferwallState>()
    private var placement: TJPlacement

    val gachaList = AppStateStore.gachaList.toLiveData
    val rewardList = AppStateStore.rewardList.toLiveData
    private val placementName = "OfferWall"

    val showContentEnabled: LiveData<Boolean>
        get() = _showContentEnabled

    val timeText: LiveData<String>
        get() = _timeText

    val status: LiveData<OfferwallState>
        get() = _status

    private val placementListener: TapjoyPlacementAdapter =
        object : TapjoyPlacementAdapter() {
            override fun onContentReady(placement: TJPlacement) {
                updateStatus(OfferwallState.CONTENT_READY)
            }

            override fun onContentShow(placement: TJPlacement) {
                // Sets status to LOADING before the new request, so showContentIfReady does
                // nothing until the next onContentReady.
                reloadContent()
                super.onContentShow(placement)
            }

            override fun onRequestFailure(placement: TJPlacement, tjError: TJError) {
                updateStatus(OfferwallState.LOAD_FAIL)
            }
        }

    init {
        startTimer()

        placement = Tapjoy.getPlacement(placementName, placementListener)
        placement.requestContent()
    }


    /**
     * Returns null when there is no userInfo, which makes that timer tick leave both LiveData
     * values unchanged.
     */
    private fun calculateRemaining(): Int? {
        val userInfo = AppStateStore.userInfo
        return userInfo?.run {
            (System.currentTimeMillis() - lastSalaryTime / 1000) / 1000 - salaryInterval
        }?.toInt()
    }

    // Refreshes the salary countdown once per second
    private fun startTimer() {
        // Emits at once and then every second, and is observed on the main thread, where LiveData
        // values are set directly.
        val subscribe = Observable.interval(0L, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    calculateRemaining()?.let { remaining ->
                        if (remaining < 0) {
                            _showContentEnabled.value = false
                            _timeText.value = AppHelper.formatDuration(remaining)
                        } else {
                            _showContentEnabled.value = true
                        }
                    }
                }
        addDisposable(subscribe)
    }

    fun trackSalaryTime() {
        // The value starts as false, so the !! holds even before the first tick. Without user
        // info, the salary time sent is 0.
        if (showContentEnabled.value!!) {
            AdManager.sendSalary(AppStateStore.userInfo?.lastSalaryTime ?: 0L)
        }
    }

    fun reloadContent() {
        updateStatus(OfferwallState.LOADING)
        placement.requestContent()
    }

    fun updateStatus(status: OfferwallState) {
        _status.value = status
    }

    fun showContentIfReady() {
        if (status.value == OfferwallState.CONTENT_READY) {
            placement.showContent()
        }
    }
}
