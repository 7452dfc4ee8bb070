/*
 * Single-delivery LiveData for ActivateData that hands observers only non-null values through a
 * plain lambda.
 */
package com.jalnelia.picka.livedata

import androidx.lifecycle.LifecycleOwner
import com.jalnelia.picka.data.protocol.model.ActivateData

class ActivateDataLiveEvent: SingleLiveEvent<ActivateData>() {
    fun observeEvent(owner: LifecycleOwner, observer: (ActivateData) -> Unit) {
        super.observe(owner) { data -> data?.let { observer(it) } }
    }
}
