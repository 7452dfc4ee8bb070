/*
 * Turns three AppStateStore streams into LiveData that BaseActivity maps to exit, restart and the
 * scenario-select dialog; the Pair holds the source string and analytics Bundle.
 */
package com.jalnelia.picka.ui.base

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util2.BackgroundRunner

class SessionViewModel(application: Application) : BaseViewModel(application) {
    val exitLive: LiveData<Boolean> =
        BackgroundRunner.toLiveData(AppStateStore.resumeEvents)

    val restartLive: LiveData<Boolean> =
        BackgroundRunner.toLiveData(AppStateStore.pauseState)

    val scenarioSelectLive: LiveData<Pair<String, Bundle>> =
        BackgroundRunner.toLiveData(AppStateStore.routeEvents)
}
