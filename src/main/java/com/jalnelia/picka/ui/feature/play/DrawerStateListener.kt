/*
 * Keeps the floating open-drawer button in step with the play screen's drawer. The button is
 * hidden while the drawer moves or is open, and it slides back in once the drawer is shut. Opening
 * the drawer also tells the activity that the side menu opened and logs a side-menu view for the
 * current scenario and stage.
 */
package com.jalnelia.picka.ui.feature.play

import android.view.View
import android.view.animation.AnimationUtils
import androidx.drawerlayout.widget.DrawerLayout
import com.jalnelia.picka.R
import com.jalnelia.picka.databinding.PlayBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession

class DrawerStateListener internal constructor(
    private val binding: PlayBinding,
    private val activity: PlayActivity
) : DrawerLayout.DrawerListener {
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // A slideOffset of exactly 0 means fully closed, so only then is the button animated and
        // shown; any other offset, such as 0.3, hides it.
        val visibility = if (slideOffset == 0f) {
            binding.btnOpenDrawer.startAnimation(
                AnimationUtils.loadAnimation(activity, R.anim.slide_start)
            )
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.btnOpenDrawer.visibility = visibility
    }

    override fun onDrawerOpened(drawerView: View) {
        binding.btnOpenDrawer.visibility = View.GONE
        activity.onSideMenuOpened()
        AnalyticsTracker.logPlaySidememuShow(
            activity.scenarioId,
            UserSession.stageId
        )
    }

    override fun onDrawerClosed(drawerView: View) {
        binding.btnOpenDrawer.startAnimation(
            AnimationUtils.loadAnimation(activity, R.anim.slide_start)
        )
        binding.btnOpenDrawer.visibility = View.VISIBLE
    }

    /**
     * State changes need no handling, because the slide, open and close callbacks already drive
     * the button.
     */
    override fun onDrawerStateChanged(newState: Int) = Unit
}
