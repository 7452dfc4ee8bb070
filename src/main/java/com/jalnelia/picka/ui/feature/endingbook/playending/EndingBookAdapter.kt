/*
 * Shows ending-book save entries as a list of titles and hands a tapped entry to
 * PlayEndingStoryViewModel, which stores it in selectedIndexData for its observers. Whole lists
 * arrive through submitList and DiffUtil works out the row changes, and every holder gets the view
 * model instance the adapter was built with.
 */
package com.jalnelia.picka.ui.feature.endingbook.playending

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookSaveData
import com.jalnelia.picka.databinding.ItemIndexBinding

class EndingBookAdapter(private val playEndingStoryViewModel: PlayEndingStoryViewModel) :
    ListAdapter<EndingBookSaveData, EndingBookAdapter.EndingBookViewHolder>(object : DiffUtil.ItemCallback<EndingBookSaveData>() {
        /**
         * Rows are matched by id, so an entry whose other fields change is redrawn in place
         * instead of being removed and added again.
         */
        override fun areItemsTheSame(
            oldItem: EndingBookSaveData,
            newItem: EndingBookSaveData
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: EndingBookSaveData,
            newItem: EndingBookSaveData
        ): Boolean {
            return oldItem == newItem
        }
    }) {
    override fun onBindViewHolder(holder: EndingBookViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EndingBookViewHolder {
        val binding = ItemIndexBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EndingBookViewHolder(binding, playEndingStoryViewModel)
    }

    // Despite its name, the playEndingRoomViewModel field holds the story view model passed in
    // from the adapter.
    class EndingBookViewHolder(
        private val binding: ItemIndexBinding,
        private val playEndingRoomViewModel: PlayEndingStoryViewModel
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(saveData: EndingBookSaveData) {
            binding.textTitle.text = saveData.title
            binding.root.setOnClickListener {
                playEndingRoomViewModel.selectIndexData(saveData)
            }
        }
    }
}
