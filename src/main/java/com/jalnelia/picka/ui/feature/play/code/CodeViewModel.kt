/*
 * Bridges the app state store's streams into LiveData for the code screen: the current code stage,
 * whether a submitted code was right, why it was wrong, and whether a gold unlock went through.
 * Every value travels inside an Event, so each is handled once, and every subscription is
 * registered through addDisposable.
 */
package com.jalnelia.picka.ui.feature.play.code

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.data.protocol.model.CodeInfo
import com.jalnelia.picka.livedata.Event
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.base.BaseViewModel

/**
 * The code stage as the server sends it: the stage itself (codeState), the code check result and
 * fail reason, and the gold unlock result, each as a one-shot event.
 */
class CodeViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Seeded at once with the store's current stage, or with an empty CodeInfo when the store has
     * none, so an observer gets a value right away.
     */
    private val codeInfoData = MutableLiveData(Event(AppStateStore.codeState.value ?: CodeInfo()))
    private val codeCheckResultData = MutableLiveData<Event<Boolean>>()
    private val codeCheckFailReasonData = MutableLiveData<Event<String>>()
    private val goldPayResultData = MutableLiveData<Event<Boolean>>()

    init {
        // Replies come on the socket thread, so values are posted to the main thread.
        addDisposable(AppStateStore.codeState.skip(1).subscribe { codeInfoData.postValue(Event(it)) })
        // These streams already carry Event wrappers, so they are posted as they come. postValue
        // keeps only the latest pending value, so two replies in quick succession deliver only the
        // second.
        addDisposable(AppStateStore.flagEvents.subscribe { codeCheckResultData.postValue(it) })
        addDisposable(AppStateStore.messageTextEvents.subscribe { codeCheckFailReasonData.postValue(it) })
        addDisposable(AppStateStore.confirmEvents.subscribe { goldPayResultData.postValue(it) })
    }

    fun codeInfo(): LiveData<Event<CodeInfo>> = codeInfoData
    fun codeCheckResult(): LiveData<Event<Boolean>> = codeCheckResultData
    fun codeCheckFailReason(): LiveData<Event<String>> = codeCheckFailReasonData
    fun goldPayResult(): LiveData<Event<Boolean>> = goldPayResultData
}
