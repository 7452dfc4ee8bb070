/*
 * Shows a screen where the user watches a rewarded video ad to earn battery, driven by the
 * LiveData of RewardVideoAdViewModel. Each onResume builds and loads a fresh RewardedAd tagged
 * with the account's user id for server-side verification. Tapping the title either requests a
 * battery exchange when availability is FULL_CHARGE or shows the ad once the countdown has ended.
 * Observers chain the state: a PowerInfo update recomputes availability, AVAILABLE turns waiting
 * on, and waiting on starts the view model's countdown, whose completion sets waiting back to
 * false. Battery request results arrive as Boolean events that show either a dialog or an error
 * toast.
 */
package com.jalnelia.picka.ui.feature.shop.freeproduct.videoad

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.protocol.model.PowerInfo
import com.jalnelia.picka.databinding.ActivityRewardVideoAdBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.feature.main.UserViewModel
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.TextStyler
import com.jalnelia.picka.livedata.EventObserver

class RewardVideoAdActivity : BaseActivity() {
    private val binding: ActivityRewardVideoAdBinding by lazy {
        ActivityRewardVideoAdBinding.inflate(layoutInflater, null, false)
    }
    private val viewModel by viewModels<RewardVideoAdViewModel>()
    private val mainViewModel by viewModels<UserViewModel>()
    /**
     * Assigned only by loadRewardedAd, which onResume calls; reading it before that throws
     * UninitializedPropertyAccessException, so showRewardedAd depends on the screen having been
     * resumed first.
     */
    private lateinit var rewardedAd: RewardedAd
    // Set when the last ad load failed, so the next show attempt reloads it
    private var loadFailed: Boolean = false

    /**
     * Load outcomes only set loadFailed and, on failure, log the reason; they never show the ad,
     * so showing stays tied to a user tap.
     */
    private val rewardedAdLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
        override fun onRewardedAdFailedToLoad(loadAdError: LoadAdError) {
            AnalyticsTracker.logFreeshopVideoadsLoadErrorReason(loadAdError)
            loadFailed = true
        }

        override fun onRewardedAdLoaded() {
            loadFailed = false
        }
    }

    private val rewardedAdCallback = object : RewardedAdCallback() {
        override fun onUserEarnedReward(ad: RewardItem) {
        }

        // A failed show starts a new load right away so a later tap can succeed, logs the error
        // and asks the user to try again.
        override fun onRewardedAdFailedToShow(adError: AdError) {
            loadRewardedAd()
            AnalyticsTracker.logFreeshopVideoadsShowErrorReason(adError)
            AppHelper.showToast(R.string.toast_try_again_5sec)
            super.onRewardedAdFailedToShow(adError)
        }
    }

    /**
     * Confirms a successful battery request: the title is built from a fixed percentage string,
     * and the body highlights one emphasized word in coral.
     */
    private fun showBatteryDialog() {
        AlertDialogBuilder(this).apply {
            val message = AppHelper
                .formatWithTextAndUnit(
                    R.string.dialog_contents_reward_ad_battery_got,
                    String.format("%d%%", 20),
                    "%"
                )

            setIconResource(R.drawable.ic_dialog_gift)
            setTitle(message)
            setSpannedContents(TextStyler.colorizeWord(
                getString(R.string.reward_video_ad_info_2),
                getString(R.string.reward_video_ad_info_emphasize_word_2),
                R.color.colorCoral))
            setConfirmButton(AppHelper.getString(R.string.dialog_button_ok)) {
                dismiss()
            }
            show()
        }
    }

    private fun observeViewModels() {
        // Redraws the battery icon and reward text whenever the shared user view model reports a
        // new level.
        mainViewModel.batteryData1.observe(this, object : Observer<Int> {
            override fun onChanged(t: Int) {
                AppHelper.bindBattery(t, binding.imageIcon, binding.textReward)
            }
        })

        viewModel.powerInfo.observe(this, object : Observer<PowerInfo> {
            override fun onChanged(t: PowerInfo) {
                viewModel.updateAvailability(t)
            }
        })

        // Only AVAILABLE acts here; UNAVAILABLE, FULL_CHARGE and null leave waiting unchanged, so
        // no countdown is started for them.
        viewModel.availability.observe(this, object : Observer<RewardAvailability?> {
            override fun onChanged(t: RewardAvailability?) {
                when (t) {
                    RewardAvailability.AVAILABLE -> viewModel.setWaiting(true)
                    else -> {}
                }
            }
        })

        // The Boolean result of a battery request picks the confirmation dialog for true or an
        // error toast for false.
        viewModel.powerRequest.observe(this, EventObserver {
            if (it) {
                showBatteryDialog()
            } else {
                AppHelper.showToast(R.string.reward_video_ad_exchange_error)
            }
        })

        // Only true starts a countdown; the false posted when a countdown completes ends the chain
        // without restarting it.
        viewModel.waiting.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (t) {
                    viewModel.startCountdown()
                }
            }
        })
    }

    private fun setupViews() {
        binding.lifecycleOwner = this
        binding.setVideoAdViewModel(viewModel)

        // Eleven battery images, index 0 through 10, handed to the layout's binding expressions.
        binding.setRewardUrls(listOf(
            R.drawable.img_battery_00,
            R.drawable.img_battery_01,
            R.drawable.img_battery_02,
            R.drawable.img_battery_03,
            R.drawable.img_battery_04,
            R.drawable.img_battery_05,
            R.drawable.img_battery_06,
            R.drawable.img_battery_07,
            R.drawable.img_battery_08,
            R.drawable.img_battery_09,
            R.drawable.img_battery_10
        ))

        binding.setRewardIds(listOf(
            getString(R.string.reward_video_ad_info_emphasize_word_1),
            getString(R.string.reward_video_ad_info_emphasize_word_2),
        ))

        binding.imageBanner.setOnClickListener {
            onBackPressed()
        }

        binding.textTitle.setOnClickListener {
            tryShowAd()
        }
    }

    /**
     * FULL_CHARGE is checked first, so a full battery asks for an exchange instead of an ad.
     * Otherwise the ad shows only when waiting is exactly false: a null waiting (no countdown ever
     * started) or true (countdown running) makes the tap do nothing.
     */
    private fun tryShowAd() {
        if (viewModel.availability.value == RewardAvailability.FULL_CHARGE) {
            AdManager.sendExchangeBattery()
        } else if (viewModel.waiting.value == false) {
            showRewardedAd()
        }
    }

    private fun loadRewardedAd() {
        // Each call replaces the previous RewardedAd, so any ad loaded earlier is dropped along
        // with its state.
        rewardedAd = RewardedAd(this, AppHelper.getString(R.string.admob_video_id))
        val adRequest = ServerSideVerificationOptions.Builder().apply {
            // Account.userId goes into the verification options before the load starts.
            setUserId(Account.userId)
        }.build()
        rewardedAd.setServerSideVerificationOptions(adRequest)
        rewardedAd.loadAd(AdRequest.Builder().build(), rewardedAdLoadCallback)
    }

    private fun showRewardedAd() {
        // When the ad is not ready, a reload starts only if the last load failed; a load still in
        // progress is left to finish, and the user is asked to retry either way.
        if (rewardedAd.isLoaded) {
            rewardedAd.show(this, rewardedAdCallback)
            // Logs the start with the current scenario and battery; the view model logs the
            // matching finish when power rises.
            AnalyticsTracker.logFreeshopVideoadsStartGetPower(
                UserSession.scenarioId,
                AppStateStore.userInfo?.battery
            )
        } else {
            if (loadFailed) loadRewardedAd()
            AppHelper.showToast(R.string.toast_try_again_5sec)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupViews()
        observeViewModels()
    }

    override fun onResume() {
        super.onResume()
        // Loading on every resume means coming back from the full-screen ad starts a fresh load
        // for the next view.
        loadRewardedAd()
    }
}
