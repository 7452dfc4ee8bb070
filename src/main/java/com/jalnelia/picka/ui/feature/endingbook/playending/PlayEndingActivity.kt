/*
 * Lists the chat rooms stored for one ending book and opens PlayEndingStoryActivity for the room
 * the user taps. The book and scenario ids come from the launching intent. loadRooms fills the
 * view model's rooms LiveData, which feeds PlayRoomAdapter, and a tap in the adapter sets
 * selectedRoom, whose observer starts the story screen.
 */
package com.jalnelia.picka.ui.feature.endingbook.playending

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnelia.picka.databinding.PlayEndingBinding
import com.jalnelia.picka.ui.base.BaseActivity

class PlayEndingActivity : BaseActivity() {

    private val binding by lazy { PlayEndingBinding.inflate(layoutInflater, null, false) }
    private val endingViewModel by viewModels<PlayEndingRoomViewModel>()
    private val playRoomAdapter by lazy { PlayRoomAdapter(endingViewModel) }

    /**
     * Both ids are read lazily on first use inside onCreate and fall back to -1 when the intent
     * lacks the extra.
     */
    private val bookId by lazy { intent.getIntExtra("book_id", -1) }
    private val scenarioId by lazy { intent.getIntExtra("scenario_id", -1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        loadRooms()
        setupViews()
        observeViewModel()
    }

    private fun loadRooms() {
        endingViewModel.loadRooms(bookId)
    }

    private fun setupViews() {
        binding.btnOneStory.visibility = View.GONE
        binding.textTitle.text = intent.getStringExtra("title")
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.btnOneStory.setOnClickListener {
            val intent = Intent(this, PlayEndingStoryActivity::class.java).apply {
                putExtra("book_id", bookId)
                putExtra("scenario_id", scenarioId)
            }
            startActivity(intent)
        }

        binding.listRoom.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.listRoom.adapter = playRoomAdapter
    }

    private fun observeViewModel() {
        // Loading starts before this observer is attached, which works because rooms keeps the
        // posted list and delivers it once the observer is attached.
        endingViewModel.rooms.observe(this) { roomList ->
            playRoomAdapter.submitList(roomList)
        }

        // 선택한 방의 엔딩 스토리 화면 열기
        endingViewModel.selectedRoom.observe(this) { endingRoom ->
            val intent = Intent(this, PlayEndingStoryActivity::class.java).apply {
                putExtra("book_id", bookId)
                // room_id comes from the room's roomId, not from the id the adapter uses to tell
                // rows apart.
                putExtra("room_id", endingRoom.roomId)
                putExtra("scenario_id", scenarioId)
            }

            startActivity(intent)
        }
    }
}
