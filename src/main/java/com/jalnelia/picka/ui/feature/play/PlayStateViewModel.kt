package com.jalnelia.picka.ui.feature.play

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jalnelia.picka.data.protocol.model.Message
import com.jalnelia.picka.data.protocol.model.OpenScenario
import com.jalnelia.picka.data.protocol.model.PlayDone
import com.jalnelia.picka.data.protocol.model.SelectInfo
import com.jalnelia.picka.data.protocol.model.TimerInfo
import com.jalnelia.picka.data.protocol.model.WaitInfo
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util2.toLiveData

class PlayStateViewModel : ViewModel() {

    val selectInfo: LiveData<SelectInfo>
    /**
     * First, Second and Third follow the wait, wait-complete and wait-timeout streams, in that
     * order.
     */
    val waitInfoFirst: LiveData<WaitInfo>
    val waitInfoSecond: LiveData<WaitInfo>
    val waitInfoThird: LiveData<WaitInfo>
    val stringEvent: LiveData<String>
    val message: LiveData<Message>
    val toggle: LiveData<Boolean>
    val timerInfo: LiveData<TimerInfo>
    val playDone: LiveData<PlayDone>
    val openScenario: LiveData<OpenScenario>

    init {
        // Every field is bound once here to a shared store stream, so all instances observe the
        // same events.
        AppStateStore.run {
            selectInfo = selectEvents.toLiveData()
            waitInfoFirst = waitEvents.toLiveData()
            waitInfoSecond = waitCompleteEvents.toLiveData()
            waitInfoThird = waitTimeoutEvents.toLiveData()
            stringEvent = textEvents.toLiveData()
            // Fed only by the secondary message stream.
            message = secondaryMessageEvents.toLiveData()
            // Fed by closeEvents, despite the field name.
            toggle = closeEvents.toLiveData()
            timerInfo = timerEvents.toLiveData()
            playDone = playDoneEvents.toLiveData()
            openScenario = openScenarioEvents.toLiveData()
        }
    }
}
