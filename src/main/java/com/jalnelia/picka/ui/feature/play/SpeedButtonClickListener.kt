/*
 * Handles the speed option in the side drawer. If autopass is explicitly false, it closes the
 * drawer and shows the locked notice; a null value does not block. Otherwise it sends a fixed play
 * speed of 400 for the current scenario and logs a speed_400 click.
 */
package com.jalnelia.picka.ui.feature.play

import android.view.Gravity
import android.view.View
import com.jalnelia.picka.databinding.PlayBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager

internal class SpeedButtonClickListener(
    private val binding: PlayBinding,
    private val activity: PlayActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.speedViewModel.autopassEnabled.value == false) {
            binding.drawerLayout.closeDrawer(Gravity.END)
            activity.showSpeedLocked()
            return
        }

        AdManager.sendUpdatePlaySpeed(activity.scenarioId, 400)
        AnalyticsTracker.logPlaySidememuClick(
            activity.scenarioId,
            UserSession.stageId,
            "speed_400"
        )
    }
}
