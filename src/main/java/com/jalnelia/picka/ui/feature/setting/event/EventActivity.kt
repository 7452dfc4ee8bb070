/*
 * Shows a list of events fetched by EventSettingHandler and opens an active event's url in a web
 * view when its row is tapped. onCreate sets the layout, then wires the binding, back button and
 * adapter before subscribing to the handler's LiveData, so each posted list reaches an adapter
 * that is already attached.
 */
package com.jalnelia.picka.ui.feature.setting.event

import android.os.Bundle
import androidx.activity.viewModels
import com.jalnelia.picka.R
import com.jalnelia.picka.databinding.ActivityEventBinding
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.util.AppHelper

class EventActivity : BaseActivity() {
    private val binding by lazy { ActivityEventBinding.inflate(layoutInflater, null, false) }
    private val viewModel: EventSettingHandler by viewModels()
    private val adapter = EventAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupEventList()
        observeEvents()
    }

    private fun setupEventList() {
        binding.lifecycleOwner = this
        binding.setEventHandler(viewModel)
        binding.btnBack.setOnClickListener { onBackPressed() }
        // Taps on inactive events do nothing; only active ones open their url, under the event web
        // view title.
        adapter.setEventClickListener {
            if (it.active) {
                AppHelper.openWebView(
                    this,
                    it.url,
                    getString(R.string.title_webview_event)
                )
            }
        }
        binding.listEvent.adapter = adapter
    }

    private fun observeEvents() {
        // The list is filtered before it is submitted, so an event with an empty banner_image
        // never reaches the adapter at all.
        viewModel.getEventsLiveData().observe(this) {
            // Only events with a banner image are listed
            adapter.submitEvents(it.filter { it.banner_image.isNotEmpty() })
        }
    }
}
