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
        // When speed is locked, the drawer is closed and the lock notice is shown, so auto play
        // cannot be toggled.
        if (PlayActivity.speedViewModel(activity).getSpeedEnabled().value == false) {
            binding.drawerLayout.closeDrawer(Gravity.END)
            PlayActivity.showSpeedLocked(activity)
            return
        }

        // Flips auto play: if it is on now, loading is set to false and "auto_off" is logged. A
        // null or false value turns it on.
        if (PlayActivity.speedViewModel(activity).getAutoEnabled().value == true) {
            AppStateStore.instance.getLoading().setValue(false)
            AnalyticsTracker.instance.logPlaySidememuClick(
                activity.scenarioId(),
                UserSession.instance.getUserId(),
                "auto_off"
            )
        } else {
            AppStateStore.instance.getLoading().setValue(true)
            AnalyticsTracker.instance.logPlaySidememuClick(
                activity.scenarioId(),
                UserSession.instance.getUserId(),
                "auto_on"
            )
        }
    }
}
