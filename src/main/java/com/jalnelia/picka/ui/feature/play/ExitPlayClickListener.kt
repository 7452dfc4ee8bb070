package com.jalnelia.picka.ui.feature.play

import android.view.View
import com.jalnelia.picka.databinding.TimeLeapDialogBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession

internal class ExitPlayClickListener(
    private val binding: TimeLeapDialogBinding,
    private val activity: PlayActivity
) : View.OnClickListener {
    /**
     * Logs the cancel with the current gold, then hides the dialog and leaves the screen.
     */
    override fun onClick(v: View) {
        AnalyticsTracker.logTimeleapPopupCancel(
            activity.scenarioId,
            UserSession.stageId,
            activity.timeleapTarget.toString(),
            activity.timeleapCost,
            activity.userViewModel.gold.value!!
        )
        binding.root.visibility = View.GONE
        activity.onBackPressed()
    }
}
