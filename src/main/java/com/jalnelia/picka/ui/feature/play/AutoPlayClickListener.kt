/*
 * Handles the auto-play entry in the play screen's side drawer. If autopass is explicitly false,
 * it closes the end drawer and shows the locked-speed notice. Otherwise it pushes the opposite of
 * the current bonusEnabled flag into AppStateStore.loading and logs an auto_on or auto_off click.
 */
package com.jalnelia.picka.ui.feature.play

import android.view.Gravity
import android.view.View
import com.jalnelia.picka.databinding.PlayBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AppStateStore

internal class AutoPlayClickListener(
    private val binding: PlayBinding,
    private val activity: PlayActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A null value counts as unlocked, and only an explicit false blocks the toggle.
        if (activity.speedViewModel.autopassEnabled.value == false) {
            binding.drawerLayout.closeDrawer(Gravity.END)
            activity.showSpeedLocked()
            return
        }

        // A null bonusEnabled is handled like false, so the click turns auto on.
        if (activity.speedViewModel.bonusEnabled.value == true) {
            AppStateStore.loading.onNext(false)
            AnalyticsTracker.logPlaySidememuClick(
                activity.scenarioId,
                UserSession.stageId,
                "auto_off"
            )
        } else {
            AppStateStore.loading.onNext(true)
            AnalyticsTracker.logPlaySidememuClick(
                activity.scenarioId,
                UserSession.stageId,
                "auto_on"
            )
        }
    }
}
