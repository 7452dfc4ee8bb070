/*
 * Shows a one-time review prompt after one particular stage. updatePlayedReviewTarget sets the
 * Account mark when the played stage id matches the target id and clears it for any other id.
 * checkReviewPopup shows the dialog only for request code 278, and only when that mark is set and
 * the popup has not been shown before. Showing the dialog logs an analytics event, and both
 * buttons log the choice and dismiss; confirm also opens the store link.
 */
package com.jalnelia.picka.ui.feature.play.review

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.jalnelia.picka.R
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.util.AppHelper

object ReviewDialogHelper {
    fun updatePlayedReviewTarget(stageId: String) {
        Account.isPlayedReviewTarget = when(stageId) {
            "goodlove_ep05" -> true
            else -> false
        }
    }

    fun checkReviewPopup(context: Context, requestCode: Int) {
        if (requestCode == 278) {
            if (Account.isPlayedReviewTarget && !Account.isShowReviewPopup) {
                showReviewDialog(context, AppHelper.getString(R.string.dialog_contents_review_popup), R.drawable.ic_dialog_heart, "goodlove_ep05",)
            }
        }
    }

    private fun showReviewDialog(
        context: Context,
        alertString: String,
        icon: Int,
        id: String
    ) {
        AlertDialogBuilder(context).run {
            window?.attributes?.windowAnimations = R.style.DialogAnimation
            setIconResource(icon)
            setContents(alertString)
            setConfirmButton(AppHelper.getString(R.string.dialog_button_go_review)) {
                AnalyticsTracker.logPlayReviewPopupOk(UserSession.scenarioId, UserSession.stageId, id)
                this.dismiss()
                // Dismisses before leaving for the store, so the dialog is gone when the user
                // returns.
                openAppStore(context)
            }
            addButton(AppHelper.getString(R.string.dialog_button_cancel)) {
                AnalyticsTracker.logPlayReviewPopupCancel(UserSession.scenarioId, UserSession.stageId, id)
                this.dismiss()
            }
            AnalyticsTracker.logPlayReviewPopup(UserSession.scenarioId, UserSession.stageId, id)
            show()
            // Runs right after show() returns, so the flags change whether or not any button is
            // tapped.
            updateReviewFlags(id)
        }
    }

    private fun updateReviewFlags(id: String) {
        // Only the target id changes flags; any other id leaves Account as it is.
        when(id) {
            "goodlove_ep05" -> {
                Account.isPlayedReviewTarget = false
                Account.isShowReviewPopup = true
            }
        }
    }

    /**
     * Starts an ACTION_VIEW intent for the URI string in R.string.uri_app_install, and the system
     * picks the app that handles it.
     */
    private fun openAppStore(context: Context) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    AppHelper.getString(R.string.uri_app_install)
                )
            )
        )
    }
}
