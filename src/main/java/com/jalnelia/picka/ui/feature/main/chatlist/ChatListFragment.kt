/*
 * Shows the rooms published by the activity-scoped ChatListViewModel in a vertical RecyclerView.
 * Each emission replaces the whole list and toggles an empty-state view. RoomViewHolder fills the
 * title, last message and unread badge, and opens PlayActivity through the hosting BaseActivity on
 * tap. The adapter is attached before observing, since the observer pushes rooms into it.
 */
package com.jalnelia.picka.ui.feature.main.chatlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.data.db.room.entity.PlayRoom
import com.jalnelia.picka.databinding.FragmentHomeBinding
import com.jalnelia.picka.databinding.RoomItemBinding
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.ui.base.BaseFragment

/**
 * Main tab 0: the chat rooms of the active story. A tap opens the room in PlayActivity.
 */
class ChatListFragment : BaseFragment<FragmentHomeBinding>() {
    // Shared with MainActivity, which shows badgeCount on the chat tab.
    private val viewModel: ChatListViewModel by activityViewModels()
    /**
     * Created once per fragment and reattached to each new view, so its rows survive view
     * recreation until the next emission replaces them.
     */
    private val adapter = RoomAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container!!, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
    }

    override fun setupRecyclerView() {
        binding.listRoom.layoutManager = LinearLayoutManager(context)
        binding.listRoom.adapter = adapter
    }

    override fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed even while
        // the fragment lives on.
        viewModel.rooms.observe(viewLifecycleOwner) { rooms ->
            adapter.setItems(rooms)
            binding.layoutChatListEmpty.visibility = if (rooms.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    class RoomAdapter : RecyclerView.Adapter<RoomViewHolder>() {
        private val rooms = ArrayList<PlayRoom>()

        fun setItems(list: List<PlayRoom>) {
            rooms.clear()
            // The items are copied, so later changes to the emitted list do not reach the adapter;
            // every row is then redrawn.
            rooms.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = rooms.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder =
            RoomViewHolder(RoomItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
            holder.bind(rooms[position])
        }
    }

    class RoomViewHolder(private val binding: RoomItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(room: PlayRoom) {
            binding.setRoom(room)
            binding.textRoomTitle.text = room.title
            binding.textRecentMessage.text = room.recentChat
            binding.textUnreadCount.text = room.badge.toString()
            // A badge of 0 or less hides the counter; badge 3 shows "3", badge 0 shows nothing.
            binding.textUnreadCount.visibility = if (room.badge > 0) View.VISIBLE else View.GONE
            // The cast requires the list to be hosted in a BaseActivity; the trailing false is
            // passed to startPlayActivity unchanged.
            itemView.setOnClickListener {
                (it.context as BaseActivity).startPlayActivity(room.scenarioId, room.roomId, room.title, room.background, false)
            }
        }
    }
}
