/*
 * Emits Unit through refreshed on each refresh, so observers learn only that a change happened.
 * refresh sets value directly and must run on the main thread.
 */
package com.jalnelia.picka.ui.feature.play

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Tells observers that the bundle shown on the play screen changed; refresh() is called on each
 * bundle update.
 */
class BundleViewModel : ViewModel() {
    private val refreshedData = MutableLiveData<Unit>()
    val refreshed: LiveData<Unit> get() = refreshedData

    fun refresh() {
        refreshedData.value = Unit
    }
}
