/*
 * Exposes connection and notice streams from SocketClient and AppStateStore as LiveData for
 * BaseActivity, which holds all reactions; no state of its own.
 */
package com.jalnelia.picka.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jalnelia.picka.data.protocol.model.Notice
import com.jalnelia.picka.sys.network.SocketClient
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util2.BackgroundRunner

class NoticeViewModel : ViewModel() {
    /**
     * BaseActivity reads only the emission here, not its value.
     */
    val retryLive: LiveData<Boolean> = BackgroundRunner.toLiveData(SocketClient.reconnectSignal)
    val connectedLive: LiveData<Boolean> = BackgroundRunner.toLiveData(SocketClient.connectionResult)
    val noticeLive: LiveData<Notice> = BackgroundRunner.toLiveData(AppStateStore.noticeEvents)
    val newAppLive: LiveData<Boolean> = BackgroundRunner.toLiveData(AppStateStore.newAppEvents)
    val dismissLive: LiveData<Boolean> = BackgroundRunner.toLiveData(AppStateStore.dismissEvents)
}
