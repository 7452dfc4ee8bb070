/*
 * Runs the code-entry screen of a play stage, which offers three ways to unlock it: typing a code,
 * paying gold, or passing. Stage data comes from the CodeViewModel shared with the host
 * CodeActivity. Entered codes and gold spends go out through AdManager, and each choice is logged
 * with AnalyticsTracker under the current UserSession scenario and stage. Results come back as
 * one-shot events on the view model's LiveData, where observers close the input dialog, show a
 * failure toast, or call CodeActivity to unlock. bindButtons and observeViewModel run only after
 * onCreateView has set the binding.
 */
package com.jalnelia.picka.ui.feature.play.code

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.jalnelia.picka.R
import com.jalnelia.picka.databinding.FragmentCodeButtonBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.ui.base.BaseFragment
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.dialog.InputDialogBuilder
import com.jalnelia.picka.ui.feature.main.UserViewModel
import com.jalnelia.picka.ui.feature.shop.ShopActivity
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper
import com.jalnelia.picka.util.TextStyler
import com.jalnelia.picka.livedata.EventObserver

class CodeButtonFragment : BaseFragment<FragmentCodeButtonBinding>() {

    /**
     * Scoped to the activity, so this fragment sees the same code data and result events as
     * CodeActivity.
     */
    private val codeViewModel: CodeViewModel by activityViewModels()
    /**
     * Scoped to this fragment only; it is used here for the gold balance check and the logged gold
     * amount.
     */
    private val userViewModel: UserViewModel by viewModels()

    /**
     * Built on first use and then reused, so text left in the field stays there between openings
     * unless Cancel clears it. hideKeyboard and focusCodeInput also create it if it does not exist
     * yet.
     */
    private val codeCheckDialog: InputDialogBuilder by lazy {
        InputDialogBuilder(requireContext()).apply {
            setIconResource(R.drawable.ic_dialog_lock)
            setSpannedContents(
                TextStyler.colorizeWord(
                    getString(R.string.dialog_contents_code_check),
                    getString(R.string.dialog_contents_code_check_emphasize_word),
                    R.color.colorCoral
                )
            )
            setMaxLength(100)
            // Confirm does not dismiss the dialog; it stays open until the codeCheckResult
            // observer closes it on success.
            setConfirmButton(getString(R.string.dialog_button_input)) {
                // Inside apply, binding resolves to the dialog's own binding, not the fragment's,
                // so this reads the dialog's input field.
                val inputText = binding.editName.text.toString()
                // An empty entry is ignored: nothing is sent or logged, and the dialog stays open.
                if (inputText.isEmpty()) return@setConfirmButton
                AdManager.sendCodeCheck(UserSession.scenarioId, inputText)
                AnalyticsTracker.logPlayCodeCode(
                    UserSession.scenarioId,
                    UserSession.stageId,
                    inputText
                )
            }
            addButton(getString(R.string.dialog_button_cancel)) {
                // Clearing the field before dismissing means the reused dialog opens empty next
                // time.
                binding.editName.setText("")
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindButtons()
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCodeButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun bindButtons() {
        val layoutParams = binding.cardImagePopup.layoutParams
        // Copies the declared width into the height so the popup card is laid out square.
        layoutParams.height = layoutParams.width
        binding.cardImagePopup.layoutParams = layoutParams

        binding.btnBack.setOnClickListener {
            hideKeyboard()
            activity?.onBackPressed()
        }
        binding.cardImagePopup.setOnClickListener {
            // If no code data is loaded yet, an empty URL is passed to the popup.
            val url = codeViewModel.codeInfo().value?.peekContent()?.codeData?.popupImage.orEmpty()
            (activity as CodeActivity).showImagePopup(url)
        }
        binding.btnCodeCheck.setOnClickListener {
            showCodeCheckDialog()
            focusCodeInput()
        }
        binding.btnCodeGold.setOnClickListener {
            // A click does nothing when codeData or its gold is null, which matches the button
            // being hidden in that case.
            val gold = codeViewModel.codeInfo().value?.peekContent()?.codeData?.gold ?: return@setOnClickListener
            showGoldUnlockDialog(gold)
        }
        binding.btnCodePass.setOnClickListener {
            showPassDialog()
        }
    }

    override fun observeViewModel() {
        // This is a one-time read at view creation, not an observer, so later changes to codeInfo
        // do not update the image or the gold button.
        codeViewModel.codeInfo().value?.peekContent()?.codeData?.let { codeInfo ->
            context?.let {
                ImageHelper.loadStoredImage(it, codeInfo.popupImage, binding.imagePopup)
            }
            if (codeInfo.gold != null) {
                binding.btnCodeGold.text = getString(R.string.code_gold, codeInfo.gold)
            } else {
                // The gold button is hidden when the stage has no gold price.
                binding.btnCodeGold.visibility = View.GONE
            }
        }
        // On success, the keyboard is hidden before the dialog is dismissed while the field still
        // has its window token; then CodeActivity is told the unlock came from "code".
        codeViewModel.codeCheckResult().observe(viewLifecycleOwner, EventObserver {
            hideKeyboard()
            codeCheckDialog.dismiss()
            (activity as CodeActivity).onUnlocked("code")
        })
        codeViewModel.codeCheckFailReason().observe(viewLifecycleOwner, EventObserver {
            // 코드 인증 실패 이유를 로그로 남김
            AnalyticsTracker.logPlayCodeFail(
                UserSession.scenarioId,
                UserSession.stageId,
                it
            )
            // The raw reason is logged first, then mapped to a user-facing message by
            // getFailMessage.
            AppHelper.showToast(getFailMessage(it))
        })
        // Only this observer unlocks by gold; a false result only shows a toast.
        codeViewModel.goldPayResult().observe(viewLifecycleOwner, EventObserver { result ->
            if (result) {
                (activity as CodeActivity).onUnlocked("gold")
            } else {
                AppHelper.showToast(getString(R.string.toast_pay_gold_fail))
            }
        })
        // touches the lazily created view model so it exists before it is needed
        userViewModel
    }

    private fun hideKeyboard() {
        val editName = codeCheckDialog.binding.editName
        editName.clearFocus()
        // A null service is tolerated, and the call is then skipped.
        val imm = editName.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(editName.windowToken, 0)
    }

    /**
     * For example, "wrong_answer" maps to the wrong-answer toast, while any unlisted reason, such
     * as an empty string, falls to the generic message.
     */
    private fun getFailMessage(reason: String): String =
        getString(
            when (reason) {
                "no_bundle" -> R.string.toast_code_check_fail_no_bundle
                "wrong_answer" -> R.string.toast_code_check_fail_wrong_answer
                else -> R.string.toast_code_check_fail_else
            }
        )

    private fun showCodeCheckDialog() {
        codeCheckDialog.show()
    }

    private fun focusCodeInput() {
        val editName = codeCheckDialog.binding.editName
        editName.requestFocus()
        // The keyboard request is posted 300 ms later on the main thread so the dialog shown just
        // before has time to appear; focus is requested right away.
        Handler(Looper.getMainLooper()).postDelayed({
            val imm =
                editName.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(editName, 0)
        }, 300)
    }

    private fun showGoldUnlockDialog(gold: Int) {
        val activity = activity as CodeActivity
        AlertDialogBuilder(activity).apply {
            setIconResource(R.drawable.ic_dialog_unlock)
            setSpannedContents(
                TextStyler.colorizeWord(
                    getString(R.string.dialog_contents_code_gold, gold),
                    getString(R.string.dialog_contents_code_gold_emphasize_word, gold),
                    R.color.colorCoral
                )
            )
            setConfirmButton(getString(R.string.dialog_button_ok)) {
                // If the balance is too low, the shop prompt opens instead and nothing is sent or
                // logged; either way this dialog then closes.
                if (!userViewModel.hasEnoughGold(gold)) {
                    showGoldShortDialog()
                } else {
                    AdManager.sendCodeUseGold(UserSession.scenarioId, gold)
                    // The logged balance falls back to 0 when gold data has not loaded.
                    val userGold = userViewModel.goldData1.value ?: 0
                    AnalyticsTracker.logPlayCodeGold(
                        UserSession.scenarioId,
                        UserSession.stageId,
                        gold,
                        userGold
                    )
                }
                dismiss()
            }
            addButton(getString(R.string.dialog_button_cancel)) {
                dismiss()
            }
            show()
        }
    }

    private fun showPassDialog() {
        AlertDialogBuilder(requireContext()).apply {
            setIconResource(R.drawable.ic_dialog_check)
            setContents(getString(R.string.dialog_contents_code_pass))
            setConfirmButton(getString(R.string.dialog_button_ok)) {
                // Passing unlocks at once through CodeActivity, with no view-model round trip,
                // unlike the code and gold paths.
                AdManager.sendOkCode(UserSession.scenarioId, "pass")
                (activity as CodeActivity).onPassUnlocked()
                // 코드 인증 통과를 클릭했을 때
                AnalyticsTracker.logPlayCodePass(
                    UserSession.scenarioId,
                    UserSession.stageId
                )
                dismiss()
            }
            addButton(getString(R.string.dialog_button_cancel)) {
                dismiss()
            }
            show()
        }
    }

    private fun showGoldShortDialog() {
        // This runs from the gold dialog's confirm button, so the host activity must still be
        // attached.
        val activity = activity as CodeActivity
        AlertDialogBuilder(activity).apply {
            setIconResource(R.drawable.ic_dialog_warning)
            setContents(getString(R.string.dialog_contents_gold_not_enough))
            setConfirmButton(
                AppHelper.getString(R.string.dialog_button_go_shop),
            ) {
                // 상점 버튼을 클릭하면서 상점으로의 이동을 시도했을 때
                (this@CodeButtonFragment.activity as BaseActivity).startShopActivity(
                    AnalyticsTracker.EntryPoint.PLAY.value,
                    ShopActivity.getGoldTab()
                )
                // The shop is started before this dialog closes; Cancel just closes it and leaves
                // the player on the code screen.
                dismiss()
            }
            addButton(AppHelper.getString(R.string.dialog_button_cancel)) {
                dismiss()
            }
            show()
        }
    }

}
