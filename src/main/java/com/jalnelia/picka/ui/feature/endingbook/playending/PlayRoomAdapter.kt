/*
 * Binds each PlayRoom to a room row showing the title with a fallback text, a one-line preview of
 * the recent chat and an unread badge. A tapped row is reported to
 * PlayEndingRoomViewModel.selectRoom. Lists arrive through submitList, and DiffUtil matches rows
 * by id.
 */
package com.jalnelia.picka.ui.feature.endingbook.playending

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.room.entity.PlayRoom
import com.jalnelia.picka.databinding.RoomItemBinding
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper

class PlayRoomAdapter(
    private val playEndingRoomViewModel: PlayEndingRoomViewModel
) : ListAdapter<PlayRoom, PlayRoomAdapter.PlayRoomViewHolder>(object : DiffUtil.ItemCallback<PlayRoom>() {
    override fun areItemsTheSame(oldItem: PlayRoom, newItem: PlayRoom): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: PlayRoom, newItem: PlayRoom): Boolean {
        return oldItem == newItem
    }
}) {

    class PlayRoomViewHolder(
        private val binding: RoomItemBinding,
        private val playEndingRoomViewModel: PlayEndingRoomViewModel
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(playRoom: PlayRoom) {
            with(binding) {
                // Passes the whole room to the binding's room variable, while the fields below are
                // written directly.
                setRoom(playRoom)
                textRoomTitle.text = if (playRoom.title.isNotEmpty()) playRoom.title
                else AppHelper.getString(R.string.chat_room_empty)
                // A recent chat starting with http is shown as a label instead of a link: the
                // emoji label when ImageHelper calls it an emoji path, and the image label
                // otherwise.
                textRecentMessage.text = if (playRoom.recentChat.startsWith("http")) {
                    if (ImageHelper.isEmojiPath(playRoom.recentChat)) {
                        AppHelper.getString(R.string.message_body_type_emoji)
                    } else AppHelper.getString(R.string.message_body_type_image)
                } else {
                    // Other text has each literal backslash-n pair replaced by a space, so a
                    // stored a\nb previews as a b.
                    playRoom.recentChat.replace("\\n", " ")
                }
                // Both branches set the visibility because rows are recycled, and INVISIBLE keeps
                // the badge's space in the layout.
                if (playRoom.badge > 0) {
                    textUnreadCount.text = playRoom.badge.toString()
                    textUnreadCount.visibility = View.VISIBLE
                } else {
                    textUnreadCount.visibility = View.INVISIBLE
                }

                root.setOnClickListener {
                    playEndingRoomViewModel.selectRoom(playRoom)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: PlayRoomViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayRoomViewHolder {
        val binding =
            RoomItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlayRoomViewHolder(binding, playEndingRoomViewModel)
    }

}
