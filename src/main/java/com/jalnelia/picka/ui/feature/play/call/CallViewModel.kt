/*
 * Exposes call streams from AppStateStore as LiveData and keeps a call status that starts at
 * CALLING and changes only through updateCallStatus.
 */
package com.jalnelia.picka.ui.feature.play.call

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.data.protocol.model.CallInfo
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.livedata.Event
import com.jalnelia.picka.util2.toSingleEventLiveData
import com.jalnelia.picka.util2.toLiveData

class CallViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Dialog events arrive wrapped in Event values rather than as raw Booleans.
     */
    val callResult: LiveData<Event<Boolean>>
        = AppStateStore.dialogEvents.toSingleEventLiveData

    val callInfoData: LiveData<CallInfo> = AppStateStore.callEvents.toLiveData

    enum class CallStatus {
        CALLING, PASS_CALL, CALL_ON, CANCEL_CALL, COMPLETE_CALL
    }

    private val callStatusLiveData: MutableLiveData<CallStatus> = MutableLiveData(CallStatus.CALLING)
    val callStatusData: LiveData<CallStatus>
        get() = callStatusLiveData

    /**
     * Assigning value is a LiveData setValue, so it must be called on the main thread; the last
     * status is redelivered to each new observer.
     */
    fun updateCallStatus(callStatus: CallStatus) {
        callStatusLiveData.value = callStatus
    }
}
