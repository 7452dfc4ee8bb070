/*
 * Shows play friends in a RecyclerView and opens a friend's profile when a row is tapped. setItems
 * replaces the backing list and redraws every row. onCreateViewHolder inflates one row binding per
 * holder, and onBindViewHolder passes the friend at that position to FriendViewHolder.bind. The
 * holder keeps the last friend it was bound to, so its click handler builds the profile Intent and
 * the analytics event from that friend's data.
 */
package com.jalnelia.picka.ui.feature.main.friend

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.data.db.room.entity.PlayFriend
import com.jalnelia.picka.databinding.FriendItemBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.ui.feature.profile.ProfileActivity
import com.jalnelia.picka.util.ImageHelper

/**
 * 친구 목록 어댑터
 */
class FriendListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // ══════════════════════════════════════════════════════════════
    // Properties
    // ══════════════════════════════════════════════════════════════

    private val friends = ArrayList<PlayFriend>()

    // ══════════════════════════════════════════════════════════════
    // Data Management
    // ══════════════════════════════════════════════════════════════

    fun setItems(items: List<PlayFriend>) {
        // Clearing first makes this a full replacement, so passing an empty list leaves the
        // adapter empty.
        clearItems()
        friends.addAll(items)
        // A full refresh is sent because no per-item diff is computed, so every visible row is
        // rebound.
        notifyDataSetChanged()
    }

    /**
     * 모든 아이템을 제거합니다.
     */
    private fun clearItems() {
        friends.clear()
    }

    // ══════════════════════════════════════════════════════════════
    // Adapter Implementation
    // ══════════════════════════════════════════════════════════════

    override fun getItemCount(): Int {
        return friends.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns a FriendViewHolder whatever the
        // viewType.
        val viewHolder: FriendViewHolder = holder as FriendViewHolder
        val item: PlayFriend = friends[position]
        viewHolder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = FriendItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FriendViewHolder(binding)
    }

    // ══════════════════════════════════════════════════════════════
    // ViewHolder
    // ══════════════════════════════════════════════════════════════

    class FriendViewHolder(private val binding: FriendItemBinding) :
            RecyclerView.ViewHolder(binding.getRoot()), View.OnClickListener {
        /**
         * Reassigned on every bind because holders are recycled. onClick reads it, so bind must
         * have run before the row can be clicked.
         */
        lateinit var playFriend: PlayFriend

        fun bind(friend: PlayFriend) {
            playFriend = friend
            binding.textName.text = friend.getActorName()
            // Turns literal backslash-n pairs in the stored message into real line breaks, so a
            // stored "a\nb" shows on two lines.
            binding.textStatusMessage.text = friend.getActorMessage().replace("\\n","\n")
            ImageHelper.loadStoredImage(itemView.context, friend.getActorImage(), binding.imageProfile)

            // The holder itself is the listener, so a click always uses whichever friend was bound
            // last.
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val context = view!!.context
            val profileIntent = Intent(context, ProfileActivity::class.java).apply {
                putExtra("scenario_id", playFriend.scenarioId)
                putExtra("name", playFriend.getActorName())
                putExtra("image", playFriend.getActorImage())
                putExtra("message", playFriend.getActorMessage())
                putExtra("background", playFriend.getActorBackground1())
            }
            // The profile screen gets the raw stored message, without the line-break replacement
            // done in bind.
            ContextCompat.startActivity(context, profileIntent, null)

            // Logged after the profile screen is started, tagged with the friend-list entry point
            // and the session's current stage.
            AnalyticsTracker.logClickProfile(
                playFriend.scenarioId, UserSession.stageId, playFriend.actor,
                AnalyticsTracker.EntryPoint.FRIEND_LIST.value
            )
        }
    }
}
