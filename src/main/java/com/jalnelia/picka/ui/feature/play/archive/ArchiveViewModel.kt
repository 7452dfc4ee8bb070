/*
 * Carries taps from the asset list to the archive screen: selectAsset pairs an asset with its
 * locked, open or past state and pushes the pair into one-shot LiveData that the activity
 * observes.
 */
package com.jalnelia.picka.ui.feature.play.archive

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalnelia.picka.data.protocol.model.ScenarioAsset
import com.jalnelia.picka.livedata.SingleLiveEvent

class ArchiveViewModel : ViewModel() {

    // A one-shot event, so a screen recreated with this view model does not reopen the last asset.
    private val selectedAsset : MutableLiveData<Pair<ScenarioAsset, AssetGetType>> = SingleLiveEvent()

    fun selectAsset(scenarioAsset: ScenarioAsset, assetGetType: AssetGetType) {
        // setValue must run on the main thread; the adapter calls this from a click listener,
        // which runs there.
        selectedAsset.value = scenarioAsset to assetGetType
    }

    fun getSelectedAsset(): LiveData<Pair<ScenarioAsset, AssetGetType>> = selectedAsset
}
