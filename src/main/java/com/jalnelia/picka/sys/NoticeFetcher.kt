/*
 * Downloads notice.json from Settings.noticeBaseUrl asynchronously through OkHttp, with the call
 * wrapped for Firebase Performance tracing. The callback runs on an OkHttp thread. A successful
 * body is parsed and published on AppStateStore.noticeEvents, while a network failure raises
 * SocketClient's reconnect signal instead.
 */
package com.jalnelia.picka.sys

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.jalnelia.picka.data.protocol.model.Notice
import com.jalnelia.picka.sys.network.SocketClient
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util.NoticeJsonCodec
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

object NoticeFetcher {
    private val httpClient = OkHttpClient()

    fun fetchNotice() {
        val request = Request.Builder().url(Settings.noticeBaseUrl + "notice.json").build()
        // Returns at once; the result arrives later in NoticeCallback.
        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), NoticeCallback())
    }

    private class NoticeCallback : Callback {
        /**
         * An I/O failure emits a reconnect request and publishes no notice.
         */
        override fun onFailure(call: Call, e: IOException) {
            SocketClient.requestReconnect()
        }

        /**
         * Runs on an OkHttp worker thread. When the parser returns null, nothing is emitted.
         */
        override fun onResponse(call: Call, response: Response) {
            val body = response.body?.string()
            val notice: Notice? = NoticeJsonCodec.parseNotice(body!!)
            if (notice != null) {
                AppStateStore.noticeEvents.onNext(notice)
            }
        }
    }
}
