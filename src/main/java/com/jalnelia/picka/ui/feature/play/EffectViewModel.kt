package com.jalnelia.picka.ui.feature.play

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jalnelia.picka.data.protocol.model.EffectInfo
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util2.toLiveData

class EffectViewModel : ViewModel() {
    /**
     * Bound once at construction to the store's effect stream.
     */
    val effectInfo: LiveData<EffectInfo> = AppStateStore.effectEvents.toLiveData()
}
