package com.jalnelia.picka.ui.feature.play

import android.app.Application
import androidx.lifecycle.LiveData
import com.jalnelia.picka.data.protocol.model.ScenarioAsset
import com.jalnelia.picka.data.protocol.model.UserAsset
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.util2.asLiveData
import com.jalnelia.picka.util2.toLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ScenarioListViewModel(application: Application) : BaseViewModel(application) {
    val scenarioAssets: LiveData<List<ScenarioAsset>>
    val userAssets: LiveData<Map<String, UserAsset>>
    val newAssetFlag: LiveData<Boolean>

    init {
        val store = AppStateStore
        scenarioAssets = store.scenarioAssets.asLiveData()
        userAssets = store.userAssetMap.asLiveData()
        newAssetFlag = store.unlockEvents.toLiveData()

        // Republishes the session's assets when this ViewModel is created; with no scenario info,
        // an empty list is still published.
        UserSession.publishAssets(UserSession.scenarioInfo?.scenarioAssetList ?: ArrayList(), UserSession.userAssets)

        val d = store.userAssetEvents
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { mergeUserAsset(it) }
        addDisposable(d)
    }

    private fun mergeUserAsset(userAsset: UserAsset) {
        // This is null until the map has a value, and then the incoming asset is dropped.
        // Otherwise a copy is edited, not the observed map.
        val asset = userAssets.value?.toMutableMap()

        asset?.let {
            AppStateStore.run {
                // Only a key not yet in the map raises the unlock flag; a repeated key just
                // overwrites its entry.
                if (asset[userAsset.key] == null) unlockEvents.onNext(true)
                asset[userAsset.key] = userAsset
                userAssetMap.onNext(asset)
            }
        }
    }

}
