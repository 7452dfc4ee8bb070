/*
 * Shows the incoming-call screen for the CallInfo passed in the arguments and turns the user's
 * choice into a call status on the activity-scoped CallViewModel. Tapping the background or the
 * price text either switches the call on directly (no price) or opens a confirm dialog. That
 * dialog reports the gold use through AdManager. The call is switched on when
 * callViewModel.callResult later delivers a success event. The icon, the timeout timer and leaving
 * the screen each set PASS_CALL. The shopOpened flag links the shop dialog to onPause and onResume
 * so a trip to the shop does not drop the call.
 */
package com.jalnelia.picka.ui.feature.play.call

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.coroutineScope
import com.jalnelia.picka.R
import com.jalnelia.picka.data.protocol.model.CallInfo
import com.jalnelia.picka.databinding.FragmentCallCallingBinding
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.ui.base.BaseFragment
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.livedata.EventObserver
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.ui.feature.main.UserViewModel
import com.jalnelia.picka.ui.feature.play.benefit.BenefitTimerViewModel
import com.jalnelia.picka.ui.feature.shop.ShopActivity
import com.jalnelia.picka.util.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallCallingFragment: BaseFragment<FragmentCallCallingBinding>() {
	private val callViewModel: CallViewModel by activityViewModels()
	private val mainViewModel: UserViewModel by activityViewModels()
	private val playViewModel: BenefitTimerViewModel by activityViewModels()

	/**
	 * Read once on first use. A missing "call_info" argument makes the non-null cast throw, so the
	 * fragment must be built through newInstance.
	 */
	private val callInfo: CallInfo by lazy {
		arguments?.getSerializable("call_info") as CallInfo
	}
	/**
	 * Set just before the shop is opened so the pause that follows does not pass the call. It is
	 * cleared again in onResume.
	 */
	private var shopOpened = false

	companion object {
		/**
		 * Puts the CallInfo into the arguments Bundle so it is restored when the fragment is
		 * recreated.
		 */
		fun newInstance(callInfo: CallInfo): CallCallingFragment = CallCallingFragment().apply {
			arguments = Bundle().apply { putSerializable("call_info", callInfo) }
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		FragmentCallCallingBinding.inflate(inflater, container, false)
			.also { binding = it }
			.root

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initViews()
		observeViewModels()
		handleTimeOut()
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun initViews() {
		binding.setCallInfo(callInfo)
		binding.setPlayFriend(UserSession.findFriend(callInfo.who))
		// Shows the price from callInfo.gold. The benefitInfo observer may later replace it with
		// the free-call text.
		binding.textName.text = getString(R.string.price_gold, callInfo.gold)
		binding.imageBadge.setImageResource(
			if (callInfo.callType == CallInfo.CallType.VOICE) R.drawable.ic_call_voice else R.drawable.ic_call_face
		)

		// Consumes every touch on the root so touches do not reach views behind this screen. Only
		// the views below react.
		binding.layoutRoot.setOnTouchListener { _, _ -> true }
		binding.imageBackground.setOnClickListener { checkGoldAndCall() }
		binding.textName.setOnClickListener { checkGoldAndCall() }
		// Declines the call by hand, with the same report and status as the onPause path.
		binding.imageIcon.setOnClickListener {
			AdManager.sendPassCall(UserSession.scenarioId)
			callViewModel.updateCallStatus(CallViewModel.CallStatus.PASS_CALL)
		}
	}

	override fun observeViewModels() {
		// Success logs the spend with the user's current gold, then turns the call on. Failure
		// only shows a toast and the screen stays as it is.
		callViewModel.callResult.observe(viewLifecycleOwner, EventObserver { isSuccess ->
			if (isSuccess) {
				val callType = if (callInfo.callType == CallInfo.CallType.VOICE) "voice" else "face"
				AnalyticsTracker.logPlayUseGold(
					bundleOf(
						"scenario_id" to UserSession.scenarioId,
						"stage_id" to UserSession.stageId,
						"gold" to callInfo.gold,
						"user_gold" to mainViewModel.goldData1.value,
						"when" to "call_incoming",
						"type" to callType
					)
				)
				this.setCallOn()
			} else {
				AppHelper.showToast(getString(R.string.toast_pay_gold_fail))
			}
		})
		// While the bundle benefit makes calls free, the price text is swapped for the free label.
		playViewModel.benefitInfo.observe(viewLifecycleOwner) { bundleBenefitInfo ->
			if (bundleBenefitInfo.callFree) {
				binding.textName.text = getString(R.string.bundle_mode_text_free)
			}
		}
	}

	private fun handleTimeOut() {
		// The timer runs on the fragment's lifecycle, not the view's, and its timeout is in
		// seconds. For example, a timeout of 15 waits 15 000 ms.
		lifecycle.coroutineScope.launch(Dispatchers.Default) {
			delay(callInfo.timeout * 1000L)
			withContext(Dispatchers.Main) {
				// 아직 이 화면이 떠 있을 때만 통화를 넘김
				context?.let {
					// Passes the call only if this fragment is still the one in layout_fragment. A
					// timer that fires after the screen has moved on does nothing.
					if ((it as CallActivity).supportFragmentManager.findFragmentById(R.id.layout_fragment) is CallCallingFragment) {
						callViewModel.updateCallStatus(CallViewModel.CallStatus.PASS_CALL)
					}
				}
			}
		}
	}

	/**
	 * A null price means no cost, so the call starts without a dialog. Otherwise callFree picks
	 * between the free dialog and the paid dialog.
	 */
	private fun checkGoldAndCall() {
		if (callInfo.gold == null) {
			setCallOn()
		} else {
			val bundleBenefitInfo = playViewModel.benefitInfo.value
			if (bundleBenefitInfo?.callFree == true) {
				showFreeCallDialog(callInfo.gold!!)
			} else {
				showGoldCallDialog(callInfo.gold!!)
			}
		}
	}

	private fun setCallOn() {
		callViewModel.updateCallStatus(CallViewModel.CallStatus.CALL_ON)
	}

	/**
	 * Even when the call is free, confirming still sends the price through
	 * AdManager.sendCallUseGold.
	 */
	private fun showFreeCallDialog(gold: Int) {
		activity.let {
			val dialog = AlertDialogBuilder(it as CallActivity)
			dialog.setIconResource(R.drawable.ic_dialog_chat)
			dialog.setContents(getString(R.string.dialog_contents_call_bundle_free))
			dialog.setConfirmButton(getString(R.string.dialog_button_call)) {
				AdManager.sendCallUseGold(UserSession.scenarioId, gold)
				dialog.dismiss()
			}
			dialog.addButton(getString(R.string.dialog_button_cancel)){ dialog.dismiss() }
			dialog.window?.setFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
			)
			dialog.show()
		}
	}

	/**
	 * Confirming checks the balance first. If there is too little gold, the shortage dialog opens
	 * instead of the gold use being sent.
	 */
	private fun showGoldCallDialog(gold: Int) {
		activity.let {
			val dialog = AlertDialogBuilder(it as CallActivity)
			dialog.setIconResource(R.drawable.ic_dialog_gold)
			dialog.setContents(getString(R.string.dialog_contents_call_ok_gold, gold))
			dialog.setConfirmButton(getString(R.string.dialog_button_call)) {
				if (!mainViewModel.hasEnoughGold(gold))
					showGoldShortageDialog()
				else
					AdManager.sendCallUseGold(UserSession.scenarioId, gold)

				dialog.dismiss()
			}
			dialog.addButton(getString(R.string.dialog_button_cancel)){ dialog.dismiss() }
			dialog.window?.setFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
			)
			dialog.show()
		}
	}

	private fun showGoldShortageDialog() {
		activity.let {
			val dialog = AlertDialogBuilder(it as CallActivity)
			dialog.setIconResource(R.drawable.ic_dialog_warning)
			dialog.setContents(getString(R.string.dialog_contents_gold_not_enough))
			dialog.setConfirmButton(AppHelper.getString(R.string.dialog_button_go_shop)) {
				// Must be set before startShopActivity, because the shop pausing this fragment
				// would otherwise pass the call.
				shopOpened = true
				(activity as BaseActivity).run {
					startShopActivity(AnalyticsTracker.EntryPoint.PLAY.value, ShopActivity.getBatteryTab())
				}
				dialog.dismiss()
			}
			dialog.addButton(AppHelper.getString(R.string.dialog_button_cancel)){ dialog.dismiss() }
			dialog.window?.setFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
			)
			dialog.show()
		}
	}

	override fun onPause() {
		// Leaving the screen while the call is still ringing counts as declining it. A pause
		// caused by the shop is the exception.
		if (callViewModel.callStatusData.value == CallViewModel.CallStatus.CALLING && !shopOpened) {
			AdManager.sendPassCall(UserSession.scenarioId)
			// 콜 끊기
			callViewModel.updateCallStatus(CallViewModel.CallStatus.PASS_CALL)
		}
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		// Reset here so any later pause passes the call again.
		shopOpened = false
	}

}
