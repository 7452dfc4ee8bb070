/*
 * Shows the settings screen: it inflates a data-bound layout, gives it the SettingViewModel, and
 * builds a new list adapter each time the model emits its item list. Each row tap is routed by
 * SettingType to an analytics event plus one action: an in-app web view, an external intent, the
 * purchase list, or the two-step leave-member dialogs. The leave flow must get through both
 * dialogs before SettingViewModel.logout is called, and cancelling either dialog only logs the
 * cancel and closes it.
 */
package com.jalnelia.picka.ui.feature.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.databinding.ActivitySettingBinding
import com.jalnelia.picka.model.type.WebViewType
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.Settings
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.NoticeJsonCodec

class SettingActivity : BaseActivity() {
    /**
     * Lazy, so layoutInflater is first read when onCreate touches the binding. The root is
     * inflated with no parent because setContentView attaches it.
     */
    private val binding by lazy { ActivitySettingBinding.inflate(layoutInflater, null, false) }
    private val viewModel by viewModels<SettingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)


        AnalyticsTracker.logSettingEnter()
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        bindListeners()
    }

    private fun bindListeners() {
        binding.btnClose.setOnClickListener {
            onBackPressed()
        }

        // The view model fills its list in init, so this observer gets a value at once. Each
        // emission makes a fresh adapter, and apply sets the click listener before the adapter is
        // assigned. SettingAdapter needs that order because its holders read the listener when
        // they are created.
        viewModel.getItems().observe(this) {
            binding.listSetting.adapter = SettingAdapter().apply {
                submitItems(it)
                setOnItemClickListener { item ->
                    when (item.type) {
                        SettingType.COUPON_CODE -> {
                            AppHelper.openWebView(this@SettingActivity, NoticeJsonCodec.couponVerifyUrl(), getString(R.string.setting_coupon_code), webViewType = WebViewType.COUPON_CODE_VERIFY)
                        }
                        SettingType.FAQ -> {
                            AnalyticsTracker.logSettingClickFaq(UserSession.scenarioId, UserSession.stageId)
                            AppHelper.openWebView(this@SettingActivity, "https://help.example/faq", getString(R.string.setting_faq), webViewType = WebViewType.FAQ)
                        }
                        // Notice and event go out through an ACTION_VIEW intent, so the system
                        // picks the app that handles them, unlike the web-view and openUrl rows.
                        SettingType.NOTICE -> {
                            AnalyticsTracker.logSettingClickNotice()
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(CafeMenu.NOTICE.url)))
                        }
                        SettingType.EVENT -> {
                            AnalyticsTracker.logSettingClickEvent()
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(CafeMenu.EVENT.url)))
                        }
                        SettingType.TERMS -> {
                            AnalyticsTracker.logSettingClickTerms()
                            // The file name is appended to the base URL with no separator added.
                            AppHelper.openUrl(this@SettingActivity, Settings.noticeBaseUrl + "terms.html", getString(R.string.setting_terms))
                        }
                        SettingType.POLICY -> {
                            AnalyticsTracker.logSettingClickPolicy()
                            AppHelper.openUrl(this@SettingActivity, Settings.noticeBaseUrl + "privacy_policy.html", getString(R.string.setting_policy))
                        }
                        SettingType.LEAVE -> showLeaveDialog()
                        // The row tap does not change the setting, because the switch listener in
                        // SettingAdapter flips Account.vibration. This logs 1 or 0 for the value
                        // stored at the moment of the tap.
                        SettingType.VIBRATION -> {
                            AnalyticsTracker.logSettingClickVibration(UserSession.scenarioId, UserSession.stageId, if (Account.vibration) 1 else 0)
                        }
                        SettingType.PURCHASE -> {
                            AnalyticsTracker.logSettingClickPurchase(UserSession.scenarioId, UserSession.stageId)
                            AppHelper.openPurchaseList(this@SettingActivity)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    private fun showLeaveDialog() {
        AnalyticsTracker.logSettingClickLeave(UserSession.scenarioId, UserSession.stageId)
        val alertDialog = AlertDialogBuilder(this).apply {
            setIconResource(R.drawable.ic_dialog_warning)
            setTitle(getString(R.string.dialog_title_leave_member))
            setContents(getString(R.string.dialog_contents_leave_member))
            // The confirm button opens the second dialog before dismissing this one, so the user
            // goes straight from the warning to the final confirmation.
            setConfirmButton(getString(R.string.dialog_button_leave_member)) {
                AnalyticsTracker.logSettingClickLeavePopupGo(UserSession.scenarioId, UserSession.stageId)
                showLeaveConfirmDialog()
                dismiss()
            }
            addButton(getString(R.string.dialog_button_cancel)) {
                AnalyticsTracker.logSettingClickLeavePopupCancel(UserSession.scenarioId, UserSession.stageId)
                dismiss()
            }
        }
        alertDialog.show()
    }

    private fun showLeaveConfirmDialog() {
        val alertDialog = AlertDialogBuilder(this).apply {
            setIconResource(R.drawable.ic_dialog_speaker)
            setTitle(getString(R.string.dialog_title_leave_member_confirm))
            setContents(getString(R.string.dialog_contents_leave_member_confirm))
            setConfirmButton(getString(R.string.dialog_button_ok)) {
                AnalyticsTracker.logSettingClickLeaveConfirmOk(UserSession.scenarioId, UserSession.stageId)
                // Only this button, reached after both dialogs, sends the leave request through
                // the view model.
                viewModel.logout()
                dismiss()
            }
            addButton(getString(R.string.dialog_button_leave_member_cancel)) {
                AnalyticsTracker.logSettingClickLeaveConfirmCancel(UserSession.scenarioId, UserSession.stageId)
                dismiss()
            }
        }
        alertDialog.show()
    }


}
