/*
 * Holds the event list for a RecyclerView and hands each row's binding both its Event and one
 * shared click listener. The listener has to be set before the first onCreateViewHolder call,
 * because each holder captures it when it is created. submitEvents replaces the whole list and
 * redraws every row.
 */
package com.jalnelia.picka.ui.feature.setting.event

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.data.protocol.model.Event
import com.jalnelia.picka.databinding.ItemEventBinding

class EventAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list that submitEvents replaces in place; its size is the item count.
     */
    private val events = mutableListOf<Event>()
    private lateinit var eventClickListener: EventItemListener

    fun submitEvents(newEvents: List<Event>) {
        events.clear()
        events.addAll(newEvents)
        notifyDataSetChanged()
    }

    fun setEventClickListener(eventClickListener: (Event) -> Unit) {
        // Wraps the Kotlin lambda in an EventItemListener so it can be handed to each row binding
        // in bind.
        this.eventClickListener = EventItemListener { eventClickListener.invoke(it) }
    }

    override fun getItemCount() = events.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates EventViewHolder.
        val notice = events[position]
        (holder as EventViewHolder).bind(notice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EventViewHolder(binding, eventClickListener)
    }

    class EventViewHolder(
        private val binding: ItemEventBinding,
        private val eventClickListener: EventItemListener
    ) : RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * Both binding variables are set on every bind, so a recycled holder shows the new item
         * and keeps the same listener.
         */
        fun bind(item: Event) {
            binding.setEvent(item)
            binding.setEventItem(eventClickListener)
        }
    }
}
