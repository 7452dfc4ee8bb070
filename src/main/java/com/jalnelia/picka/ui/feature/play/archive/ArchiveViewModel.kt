package com.jalnelia.picka.ui.feature.play.archive

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalnelia.picka.data.protocol.model.ScenarioAsset

class ArchiveViewModel : ViewModel() {

    private val selectedAsset : MutableLiveData<Pair<ScenarioAsset, AssetGetType>> = MutableLiveData()

    fun selectAsset(scenarioAsset: ScenarioAsset, assetGetType: AssetGetType) {
        selectedAsset.value = scenarioAsset to assetGetType
    }

    fun getSelectedAsset(): LiveData<Pair<ScenarioAsset, AssetGetType>> = selectedAsset
}
