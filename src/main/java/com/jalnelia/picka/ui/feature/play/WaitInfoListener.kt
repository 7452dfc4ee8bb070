package com.jalnelia.picka.ui.feature.play

import com.jalnelia.picka.R
import com.jalnelia.picka.data.protocol.model.WaitInfo
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.ui.feature.shop.ShopActivity
import com.jalnelia.picka.util.AppHelper

/**
 * Builds the unlock dialog for a wait, or sends the user to the gold shop when they cannot pay.
 */
class WaitInfoListener internal constructor(private val activity: PlayActivity) : WaitClickListener {
    override fun onWaitClick(waitInfo: WaitInfo) {
        var message = ""
        var buttonText = ""
        var iconRes = 0
        // A missing gold value counts as 0, so only a free or zero-cost wait can go ahead without
        // it.
        val gold = activity.userViewModel.gold.value ?: 0
        val benefitInfo = activity.benefitTimerViewModel.benefitInfo.value
        
        // A free-wait benefit takes priority over gold, so no gold check or shop redirect happens.
        if (benefitInfo?.waitFree == true) {
            buttonText = activity.getString(R.string.dialog_button_play)
            message = activity.getString(R.string.dialog_contents_bundle_free_play)
            iconRes = R.drawable.ic_dialog_chat
        } else if (gold >= waitInfo.gold) {
            // A cost of 0 is shown as free play rather than as an unlock.
            if (waitInfo.gold != 0) {
                iconRes = R.drawable.ic_dialog_unlock
                when (waitInfo.waitStatus) {
                    WaitStatus.STATIC -> {
                        message = AppHelper.formatWithArg(R.string.dialog_contents_wait_static, waitInfo.gold)
                        buttonText = activity.getString(R.string.dialog_button_play)
                    }
                    WaitStatus.DYNAMIC -> {
                        message = AppHelper.formatWithArg(R.string.dialog_contents_wait, waitInfo.gold)
                        buttonText = activity.getString(R.string.dialog_button_ok_now)
                    }
                    else -> {}
                }
            } else {
                buttonText = activity.getString(R.string.dialog_button_play)
                message = activity.getString(R.string.dialog_contents_free_play)
                iconRes = R.drawable.ic_dialog_chat
            }
        } else {
            AnalyticsTracker.logEmptyGoldPopup(
                activity.scenarioId,
                UserSession.stageId,
                "wait"
            )
            // Return without showing a dialog after sending the user to the gold tab.
            activity.openShop(ShopActivity.getGoldTab(), AnalyticsTracker.EntryPoint.PLAY.value)
            return
        }

        AlertDialogBuilder(activity).apply {
            setIconResource(iconRes)
            setContents(message)
            setConfirmButton(buttonText) {
                // Logs the remaining seconds, the cost and the gold held when the dialog was
                // built, which may differ from the gold at click time.
                AnalyticsTracker.logPlayWaitUnlock(
                    activity.scenarioId,
                    UserSession.stageId,
                    waitInfo.remainSec,
                    waitInfo.gold,
                    gold
                )
                // The wait info is handed to the session only when the positive button is pressed.
                // Cancel just closes the dialog.
                UserSession.onWaitDone(waitInfo)
                dismiss()
            }
            addButton(AppHelper.getString(R.string.dialog_button_cancel)) {
                dismiss()
            }
            show()
        }
    }
}
