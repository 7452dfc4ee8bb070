/*
 * Exposes the salary and product-purchase event streams as event LiveData through
 * BackgroundRunner.
 */
package com.jalnelia.picka.ui.feature.play

import androidx.lifecycle.ViewModel
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util2.BackgroundRunner

class PlayViewModel2 : ViewModel() {
    val salaryInfo = BackgroundRunner.toEventLiveData(AppStateStore.salaryEvents)
    val buyProduct = BackgroundRunner.toEventLiveData(AppStateStore.buyProductEvents)
}
