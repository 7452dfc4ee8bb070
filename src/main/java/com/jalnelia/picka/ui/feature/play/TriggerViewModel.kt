/*
 * A one-shot boolean signal with no value until the first call; fire uses setValue, so it must run
 * on the main thread.
 */
package com.jalnelia.picka.ui.feature.play

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TriggerViewModel : ViewModel() {
    private val _trigger: MutableLiveData<Boolean> = MutableLiveData()
    val trigger: LiveData<Boolean> get() = _trigger

    fun fire() {
        _trigger.value = true
    }
}
