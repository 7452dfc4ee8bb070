/*
 * Fetches the event list over HTTP when the view model is created and exposes it as LiveData. The
 * request runs asynchronously through OkHttp, wrapped by Firebase Performance tracing. The
 * response callback runs off the main thread, so results are posted rather than set.
 */
package com.jalnelia.picka.ui.feature.setting.event

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.jalnelia.picka.data.protocol.model.Event
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.util.NoticeJsonCodec
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class EventSettingHandler(application: Application) : BaseViewModel(application) {
    private val events = MutableLiveData<List<Event>>()

    /**
     * The fetch runs once per view-model instance, so an activity recreated with the same instance
     * does not fetch again.
     */
    init {
        fetchEvents()
    }

    fun getEventsLiveData(): LiveData<List<Event>> = events

    private fun fetchEvents() {
        val client = OkHttpClient()
        val request = Request.Builder().url(NoticeJsonCodec.eventUrl()).build()

        FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {
            // A network failure leaves events without a value, so observers receive nothing.
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                val jsonString = response.body?.string()!!
                // When parsing yields null, nothing is posted and any earlier list stays.
                NoticeJsonCodec.parseEvents(jsonString)?.let {
                    events.postValue(it)
                }
            }
        })
    }
}
