package com.jalnelia.picka.livedata

import androidx.lifecycle.Observer

class EventObserver<T>(
    private val onEventUnhandledContent: (T) -> Unit
) : Observer<Event<T>> {
    /**
     * Null content returns early, so the callback never receives null.
     */
    override fun onChanged(t: Event<T>) {
        val value = t.getContentIfNotHandled() ?: return
        onEventUnhandledContent(value)
    }
}
