/*
 * Exposes verification results from AppStateStore.verifyEvents as LiveData, converted by
 * BackgroundRunner.toLiveData, for WebViewActivity to observe and show in a dialog.
 */
package com.jalnelia.picka.ui.feature.web

import android.app.Application
import androidx.lifecycle.LiveData
import com.jalnelia.picka.data.protocol.model.VerifyResult
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.util2.BackgroundRunner

class WebViewModel(application: Application) : BaseViewModel(application) {
    val verifyResult: LiveData<VerifyResult> = BackgroundRunner.toLiveData(AppStateStore.verifyEvents)
}
