/*
 * Turns three app-state event streams into event LiveData through BackgroundRunner so the play
 * screen can observe them.
 */
package com.jalnelia.picka.ui.feature.play

import android.app.Application
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util2.BackgroundRunner

class PlayToggleViewModel(application: Application) : BaseViewModel(application) {
    val autoPlayEnabled = BackgroundRunner.toEventLiveData(
        AppStateStore.completeEvents
    )
    val ticketVisible = BackgroundRunner.toEventLiveData(
        AppStateStore.resultEvents
    )
    val bundleEnabled = BackgroundRunner.toEventLiveData(
        AppStateStore.lockEvents
    )
}
