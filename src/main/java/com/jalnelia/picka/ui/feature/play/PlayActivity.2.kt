package com.jalnelia.picka.ui.feature.play

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.jalnelia.picka.R
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.protocol.model.BundleBenefitInfo
import com.jalnelia.picka.data.protocol.model.Message
import com.jalnelia.picka.data.protocol.model.PlayDone
import com.jalnelia.picka.data.protocol.model.Scenario
import com.jalnelia.picka.data.protocol.model.ScenarioAsset
import com.jalnelia.picka.databinding.PlayBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.feature.endingbook.EndingBookActivity
import com.jalnelia.picka.ui.feature.play.archive.ArchiveActivity
import com.jalnelia.picka.ui.feature.play.benefit.BenefitTimerViewModel
import com.jalnelia.picka.util.AppHelper

@Suppress("DEPRECATION")
class PlayActivity : BaseActivity() {

    private lateinit var binding: PlayBinding

    val countViewModel by viewModels<CountViewModel>()
    val bundleViewModel by viewModels<BundleViewModel>()

    var scenarioId: Int = 0

    private fun updateBundleButtons() {
        // A positive count shows both shop buttons and the divider and hides the bundle button;
        // zero or below does the reverse.
        if (countViewModel.count > 0) {
            with(binding) {
                divider1.visibility = View.VISIBLE
                btnGoBatteryShop.visibility = View.VISIBLE
                btnGoGoldShop.visibility = View.VISIBLE

                btnBundle.visibility = View.GONE
            }
        } else {
            with(binding) {
                divider1.visibility = View.GONE
                btnGoBatteryShop.visibility = View.GONE
                btnGoGoldShop.visibility = View.GONE

                btnBundle.visibility = View.VISIBLE
            }
        }
    }

    // Marks each benefit label according to whether that benefit is free.
    private fun applyBundleFlags(flags: List<Boolean?>, strokeTextViews: List<TextView>) {
        flags.zip(strokeTextViews).forEach { (isFree, textView) ->
            textView.isEnabled = isFree == true
        }
    }

    private fun onAutoPassDone() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Each action wraps a dialog so it can be passed as a click callback; invoke forwards to the
     * named handler and the view argument is unused.
     */
    private class CloseDialogAction(
        private val dialog: AlertDialogBuilder,
    ) : (android.view.View) -> Unit {
        @Suppress("UNUSED_PARAMETER") fun onCloseClick(v: android.view.View) { dialog.dismiss() }
        override fun invoke(v: android.view.View) = onCloseClick(v)
    }

    private class DismissPopupAction(
        private val dialog: AlertDialogBuilder,
    ) : (android.view.View) -> Unit {
        @Suppress("UNUSED_PARAMETER") fun onPopupDismissClick(v: android.view.View) { dialog.dismiss() }
        override fun invoke(v: android.view.View) = onPopupDismissClick(v)
    }

    private class GoldAutoPassClickAction(
        private val dialog: AlertDialogBuilder,
        private val activity: PlayActivity,
        private val product: com.jalnelia.picka.data.protocol.model.Product,
    ) : (android.view.View) -> Unit {
        @Suppress("UNUSED_PARAMETER") fun onGoldAutoPassClick(v: android.view.View) {
            // The call passes a fixed source tag and the current scenarioId; the dialog is closed
            // and the autopass callback runs after the consume call returns.
            AdManager.consume(
                product.productId,
                "autopass_gold",
                "",
                false,
                activity.scenarioId
            )
            dialog.dismiss()
            activity.onAutoPassDone()
        }
        override fun invoke(v: android.view.View) = onGoldAutoPassClick(v)
    }

    private class BundleActivateDismissAction(
        private val dialog: AlertDialogBuilder,
    ) : (android.view.View) -> Unit {
        @Suppress("UNUSED_PARAMETER") fun onBundleActivateDismiss(v: android.view.View) { dialog.dismiss() }
        override fun invoke(v: android.view.View) = onBundleActivateDismiss(v)
    }

    private class DismissDialogAction(
        private val dialog: AlertDialogBuilder,
    ) : (android.view.View) -> Unit {
        @Suppress("UNUSED_PARAMETER") fun onCancelClick(v: android.view.View) { dialog.dismiss() }
        override fun invoke(v: android.view.View) = onCancelClick(v)
    }

    private class FinishDialogAction(
        private val dialog: AlertDialogBuilder,
        private val activity: PlayActivity,
    ) : (android.view.View) -> Unit {
        @Suppress("UNUSED_PARAMETER") fun dismissAndFinish(v: android.view.View) {
            AnalyticsTracker.logTutorialPopupExit()
            dialog.dismiss()
            // afterFinish runs after finish has been requested, so it executes while the activity
            // is already finishing.
            activity.finish()
            activity.afterFinish()
        }
        override fun invoke(v: android.view.View) = dismissAndFinish(v)
    }

    private class ShowNoticeDismissAction(
        private val dialog: AlertDialogBuilder,
    ) : (android.view.View) -> Unit {
        @Suppress("UNUSED_PARAMETER") fun onNoticeDismissClick(v: android.view.View) {
            AnalyticsTracker.logTutorialPopupContinue()
            dialog.dismiss()
        }
        override fun invoke(v: android.view.View) = onNoticeDismissClick(v)
    }

    private class ArchiveButtonObserver(
        private val activity: PlayActivity,
    ) : Observer<List<ScenarioAsset>> {

        override fun onChanged(list: List<ScenarioAsset>?) {
            bindScenarioAssets(list)
        }

        fun bindScenarioAssets(list: List<ScenarioAsset>?) = with(activity.binding) {
            // A null or empty asset list hides the archive entry and its divider.
            if (list.isNullOrEmpty()) {
                btnGoArchive.visibility = View.GONE
                divider2.visibility = View.GONE
            } else {
                btnGoArchive.visibility = View.VISIBLE

                // The divider beside the archive button is only made visible outside the tutorial;
                // it is never hidden again here when the list is non-empty.
                if (UserSession.scenarioType != Scenario.TYPE_TUTORIAL) {
                    divider2.visibility = View.VISIBLE
                }
                // The new badge is shown once and the session flag is cleared straight away, so
                // later asset updates do not bring the badge back.
                if (UserSession.isNewArchive) {
                    imageNewBadge.visibility = View.VISIBLE
                    UserSession.isNewArchive = false
                }

                btnGoArchive.setOnClickListener(ArchiveClickListener(this, this@ArchiveButtonObserver, list))
            }
        }

        private class ArchiveClickListener(
            private val binding: PlayBinding,
            private val owner: ArchiveButtonObserver,
            private val list: List<ScenarioAsset>,
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                // Opening the archive clears the badge for the rest of this screen's life.
                binding.imageNewBadge.visibility = View.GONE
                AnalyticsTracker.logClickAssetIcon(
                    owner.activity.scenarioId,
                    UserSession.scenarioCode,
                    AnalyticsTracker.EntryPoint.PLAY.value2
                )
                owner.activity.startActivity(
                    Intent(
                        owner.activity,
                        ArchiveActivity::class.java
                    )
                )
            }
        }
    }

    private class ShowKeyboardRunnable(
        private val editText: EditText,
        private val activity: PlayActivity,
    ) : Runnable {
        override fun run() {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(
                editText,
                0
            )
        }
    }

    private class SendMessageRunnable(
        private val message: Message,
    ) : Runnable {
        override fun run() {
            // The message is sent when the runnable is run, not when it is created, so posting it
            // defers the send.
            AppStateStore.messageEvents.send(message)
        }
    }

    private class EndingBookClickListener(
        done: PlayDone,
        private val activity: PlayActivity,
        private val endingContext: PlayActivity,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
                val inst: AnalyticsTracker = AnalyticsTracker
                inst.logPlayEndPopupGoEndingbook(
                    activity.scenarioId,
                    UserSession.scenarioCode
                )
                val actorName: String? = UserSession.scenarioInfo
                    ?.roleInfo?.name

                val intent = Intent(endingContext, EndingBookActivity::class.java)
                intent.putExtra("scenario_id", activity.scenarioId)
                intent.putExtra("scenario_title", UserSession.scenarioInfo?.scenarioTitle)
                intent.putExtra("image", UserSession.scenarioInfo?.scenarioImage)
                // Falls back to the account's user name when the scenario role has no name,
                // including an empty one.
                intent.putExtra("role_name", if (actorName.isNullOrEmpty()) Account.userName else actorName)

                // The play screen is finished after launching the ending book, so going back does
                // not return to a finished play.
                activity.startActivity(intent)
                activity.finish()
            }
    }

    private class BundleInfoObserver(
        private val viewModel: BenefitTimerViewModel,
        private val activity: PlayActivity,
    ) : Observer<BundleBenefitInfo> {

        override fun onChanged(info: BundleBenefitInfo?) {
            // The activation popup is shown at most once per account, because the flag is set
            // right after show and read before building the dialog.
            if (!Account.isShowScenarioBundlePopup) {
                val alertDialog = AlertDialogBuilder(activity)
                alertDialog.setIcon(R.drawable.ic_dialog_gift)
                alertDialog.setTitle(activity.getString(R.string.dialog_title_scenario_bundle_activate))
                alertDialog.setMessage(activity.getString(R.string.dialog_contents_scenario_bundle_activate))
                alertDialog.setPositiveButton(
                    AppHelper.getString(R.string.dialog_button_ok),
                    BundleActivateDismissAction(alertDialog)
                )
                alertDialog.show()
                Account.isShowScenarioBundlePopup = true
            }

            with(activity.binding.layoutPlayBundle) {
                val flags = listOf(
                    info!!.batteryFree,
                    info.selectFree,
                    info.callFree,
                    info.waitFree,
                    info.timeleapFree,
                    info.privilegeMode
                )

                activity.applyBundleFlags(
                    flags,
                    strokeTextViews = listOf(
                        textBundleFreeBattery, textBundleFreeSelect, textBundleFreeCall,
                        textBundleFreeWait, textBundleFreeTimeleap, textBundlePrivilege
                    )
                )

                // An empty bundle name hides the label; it is not made visible again here once
                // hidden.
                val hasTrack = info.name.isNotEmpty()
                if (hasTrack) {
                    textBundleName.text = info.name
                } else {
                    textBundleName.visibility = View.GONE
                }

                // A null remainSec means the bundle never expires, so the unlimited label is shown
                // and no countdown is started.
                val isInfinite = info.remainSec == null
                if (isInfinite) {
                    textBundleRemain.text = activity.getString(R.string.bundle_mode_remain_unlimit)
                } else {
                    viewModel.startCountdown()
                }
            }

            // Each bundle update lowers count by one; once it reaches zero or below,
            // updateBundleButtons swaps the shop buttons for the bundle button.
            activity.bundleViewModel.refresh()
            activity.countViewModel.count--
            activity.updateBundleButtons()
        }
    }

    private class BatteryModeObserver(
        private val viewModel: BenefitTimerViewModel,
        private val activity: PlayActivity,
    ) : Observer<Boolean> {

        override fun onChanged(mode: Boolean) {
            val isTutorial = UserSession.scenarioType == Scenario.TYPE_TUTORIAL
            // Tutorial scenarios keep their layout untouched; battery mode changes are ignored
            // there.
            if (isTutorial) return

            with(activity) {
                if (mode) {
                    hideViews(binding.btnGoBatteryShop, binding.divider1, binding.btnGoGoldShop)
                    showViews(binding.btnBundle)
                } else {
                    showViews(binding.btnGoBatteryShop, binding.divider1, binding.btnGoGoldShop)
                    // Leaving battery mode also hides the bundle panel and stops its countdown so
                    // the timer does not keep ticking in the background.
                    hideViews(binding.btnBundle, binding.layoutPlayBundle.root)
                    viewModel.stopCountdown()
                }
            }
        }
    }
}
