/*
 * A click handler on the scenario-end dialog that sends the player to the time-leap screen for the
 * current scenario.
 */
package com.jalnelia.picka.ui.feature.play

import android.content.Intent
import android.view.View
import com.jalnelia.picka.databinding.DialogScenarioEndBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.ui.feature.timeleap.TimeLeapActivity

class OpenTimeLeapClickListener(
    private val binding: DialogScenarioEndBinding,
    private val activity: PlayActivity,
    private val context: PlayActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The event is logged before anything else, with the scenario id from the activity and the
        // stage id from the session.
        AnalyticsTracker.logPlayEndPopupGoTimeleap(activity.scenarioId, UserSession.stageId)
        with(binding) {
            root.visibility = View.GONE
            activity.startActivity(Intent(context, TimeLeapActivity::class.java).apply {
                putExtra("scenario_id", activity.scenarioId)
            })
            // Finishing after startActivity takes the play screen off the back stack, so Back from
            // time-leap does not return here.
            activity.finish()
        }
    }
}
