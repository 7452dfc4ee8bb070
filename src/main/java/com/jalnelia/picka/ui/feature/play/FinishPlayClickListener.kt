/*
 * Ends the tutorial play. It sets a default user name when none exists, hides the given text view,
 * logs the go-to-story click, finishes the activity, stores the next scenario and logs out through
 * GameManager.
 */
package com.jalnelia.picka.ui.feature.play

import android.view.View
import android.widget.TextView
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.GameManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.sys.state.AdManager

internal class FinishPlayClickListener(
    private val textView: TextView,
    private val activity: PlayActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // An empty name is replaced with a fixed default, which is also sent through AdManager.
        if (Account.userName.length == 0) {
            Account.userName = "주인공"
            AdManager.sendUpdateUserName(Account.userName)
        }
        textView.visibility = View.GONE
        AnalyticsTracker.logTutorialPopupGoStory()
        activity.finish()
        val appStateStore = AppStateStore
        // With no playDone result, the next scenario id falls back to 278.
        val nextId = appStateStore.playDone?.nextScenarioId ?: 278
        appStateStore.selectedIndex = nextId
        GameManager.logout()
    }
}
