/*
 * Replays a finished story's chat messages in a scrolling list, offers a drawer index for jumping
 * to saved points, and plays message audio. onCreate calls setupPlayMode first so that
 * playEndingMode is set before setupViews reads it. The observers then feed view-model data into
 * the message and index adapters. Room titles and save-key positions arrive as maps kept in
 * fields, which the scroll listener and the index jump read later. Audio follows PlayViewModel's
 * status: START builds a new MediaPlayer, PAUSE and RESTART pause and resume it, and STOP releases
 * it, with the lifecycle callbacks supplying those states.
 */
package com.jalnelia.picka.ui.feature.endingbook.playending

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.databinding.PlayEndingStoryBinding
import com.jalnelia.picka.sys.roster.PlayFriendList
import com.jalnelia.picka.ui.feature.play.MessageAdapter
import com.jalnelia.picka.ui.feature.play.PlayViewModel
import com.jalnelia.picka.ui.feature.play.benefit.BenefitTimerViewModel
import kotlin.math.abs

class PlayEndingStoryActivity : BaseActivity() {

    /**
     * ORIGINAL is chosen when a room_id extra is present and ONE_STORY when it is missing (-1);
     * the mode decides whether the index drawer can be used.
     */
    enum class PlayEndingMode { ORIGINAL, ONE_STORY }
    private companion object {
        const val LOCK_MODE_UNLOCKED = DrawerLayout.LOCK_MODE_UNLOCKED
        const val LOCK_MODE_LOCKED_CLOSED = DrawerLayout.LOCK_MODE_LOCKED_CLOSED
    }

    private val binding by lazy { PlayEndingStoryBinding.inflate(layoutInflater, null, false) }

    private val endingViewModel: PlayEndingStoryViewModel by viewModels()
    private val playViewModel: PlayViewModel by viewModels()
    private val playOptionsViewModel: BenefitTimerViewModel by viewModels()

    private val endingBookAdapter by lazy { EndingBookAdapter(endingViewModel) }
    /**
     * This cast relies on setupViews having assigned a LinearLayoutManager, so it must first be
     * read after setupViews; the scroll listener and the index-jump observer both satisfy that.
     */
    private val linearLayoutManager by lazy {
        binding.listMessage.layoutManager as LinearLayoutManager
    }

    private lateinit var msgAdapter: MessageAdapter
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Yields -1 when the extra is absent, which selects ONE_STORY mode.
     */
    private val roomId by lazy { intent.getIntExtra("room_id", -1) }
    /**
     * Set by setupPlayMode; reading it in setupViews before then would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var playEndingMode: PlayEndingMode

    /**
     * Maps room id to title and is replaced whenever roomTitles emits; a lookup for a missing id
     * yields null, leaving the title text empty.
     */
    private var titles = mapOf<Int, String>()
    /**
     * Maps saveKey to a position in the message list and is replaced whenever ackIdPositions
     * emits.
     */
    private var positions = mapOf<String, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupPlayMode()
        setupViews()
        observeEndingData()
        observePlayState()
    }

    /**
     * Playback resumes only when the status was left at PAUSE; any other status is left untouched.
     */
    override fun onResume() {
        super.onResume()
        if (playViewModel.status.value == PlayViewModel.PlayState.PAUSE) {
            playViewModel.setStatus(PlayViewModel.PlayState.RESTART)
        }
    }

    override fun onPause() {
        // Setting STOP leads the status observer to stop position tracking and release the player.
        playViewModel.setStatus(PlayViewModel.PlayState.STOP)
        super.onPause()
    }

    // =========================
    // setup
    // =========================

    private fun setupPlayMode() {
        val bookId = intent.getIntExtra("book_id", 0)

        // Messages load in both modes; book_id defaults to 0 when absent.
        endingViewModel.loadMessages(bookId, roomId)

        playEndingMode =
            if (roomId != -1) PlayEndingMode.ORIGINAL else PlayEndingMode.ONE_STORY

        if (playEndingMode == PlayEndingMode.ONE_STORY) {
            // Index save data is loaded only in ONE_STORY mode, the only mode where the drawer
            // opens.
            endingViewModel.loadSaveData(bookId)
        }
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)

        binding.btnBack.setOnClickListener { onBackPressed() }

        val scenarioId = intent.getIntExtra("scenario_id", -1)
        // msgAdapter is lateinit and used by every observer, so setupViews must run before
        // observeEndingData and observePlayState.
        msgAdapter = MessageAdapter(
            scenarioId,
            "",
            roomId,
            playViewModel,
            playOptionsViewModel
        )

        binding.listMessage.apply {
            layoutManager = LinearLayoutManager(this@PlayEndingStoryActivity, LinearLayoutManager.VERTICAL, false)
            adapter = msgAdapter
            setHasFixedSize(true)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The title updates only when scrolling settles or the user starts dragging,
                    // not while a fling is SETTLING; it uses the room id of the first visible
                    // message.
                    if ((RecyclerView.SCROLL_STATE_IDLE == newState) || (RecyclerView.SCROLL_STATE_DRAGGING == newState)) {

                        val firstVisibleItemPosition = getFirstVisiblePosition()

                        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                            binding.textTitle.text =
                                titles[msgAdapter.getRoomIdAt(firstVisibleItemPosition)]
                        }
                    }
                }
            })
        }

        binding.listIndex.apply {
            layoutManager = LinearLayoutManager(this@PlayEndingStoryActivity, LinearLayoutManager.VERTICAL, false)
            adapter = endingBookAdapter
        }

        when (playEndingMode) {
            PlayEndingMode.ORIGINAL -> {
                // In ORIGINAL mode the drawer is locked closed and the index button is hidden, so
                // the index cannot be reached.
                binding.drawerLayout.setDrawerLockMode(LOCK_MODE_LOCKED_CLOSED)
                hideViews(binding.btnIndex)
            }
            PlayEndingMode.ONE_STORY -> {
                binding.drawerLayout.setDrawerLockMode(LOCK_MODE_UNLOCKED)
                showViews(binding.btnIndex)

                binding.btnIndex.setOnClickListener {
                    binding.drawerLayout.openDrawer(GravityCompat.END)
                }
            }
        }
    }

    // =========================
    // observe
    // =========================

    private fun observeEndingData() {
        endingViewModel.friends.observe(this) {
            // The adapter receives a fresh PlayFriendList each time the friends list emits.
            msgAdapter.setFriendResolver(PlayFriendList(it.toMutableList()))
        }

        endingViewModel.roomTitles.observe(this) { titles = it }

        endingViewModel.messages.observe(this) {
            msgAdapter.addMessages(it)
            // Each emission is appended and fully redrawn, then the list jumps to its last item;
            // with no messages the title falls back to the intent's room id.
            msgAdapter.notifyDataSetChanged()

            binding.listMessage.scrollToPosition(msgAdapter.itemCount - 1)
            binding.textTitle.text =
                titles[if (it.isNotEmpty()) it[0].roomId else roomId]
        }

        endingViewModel.saveDataList.observe(this) {
            endingBookAdapter.submitList(it)
        }

        endingViewModel.ackIdPositions.observe(this) { positions = it }

        endingViewModel.selectedIndexData.observe(this) { target ->
            val bufferValue = 60
            // A saveKey missing from positions falls back to position 0.
            val index = positions[target.saveKey] ?: 0
            val firstVisibleItemPosition = getFirstVisiblePosition()

            // Jump close to the target first when it is far away, then scroll smoothly the rest
            val bufferPos: Int? = when {
                // Example: with first visible 10 and target 200, the gap of 190 exceeds 60, so the
                // list jumps to 140 and smooth-scrolls the last 60; a target of 40 is within 60,
                // so it only smooth-scrolls.
                index > firstVisibleItemPosition &&
                        abs(index - firstVisibleItemPosition) > bufferValue ->
                    index - bufferValue
                // Example: with first visible 300 and target 20, the list jumps to 80 and then
                // smooth-scrolls up to 20.
                index < firstVisibleItemPosition &&
                        abs(firstVisibleItemPosition - index) > bufferValue ->
                    index + bufferValue
                else -> null
            }

            scrollTo(bufferPos, index)
        }
    }

    private fun observePlayState() {
        playViewModel.status.observe(this) { state ->
            when (state) {
                PlayViewModel.PlayState.START -> {
                    // Only a non-empty URL plays; it is cleared first, so a later START with no
                    // new URL does nothing, and any previous player is released so only one
                    // exists.
                    playViewModel.playUrl.value?.takeIf { it.isNotEmpty() }?.let { url ->
                        playViewModel.setPlayUrl("")
                        releasePlayer()
                        playAudio(url)
                    }
                }
                PlayViewModel.PlayState.PAUSE -> pauseAudio()
                PlayViewModel.PlayState.RESTART -> resumeAudio()
                PlayViewModel.PlayState.STOP -> {
                    playViewModel.stopTracking()
                    releasePlayer()
                }
                else -> {}
            }
        }

        playViewModel.playing.observe(this) {
            // Once playing turns false, the adapter's sound views are stopped as well.
            if (!it) msgAdapter.stopSoundPlayers()
        }

        playViewModel.position.observe(this) {
            msgAdapter.updateSoundProgress(it)
        }
    }

    // =========================
    // audio
    // =========================

    private fun playAudio(url: String) {
        // Preparation is asynchronous: start happens in the prepared listener, and on completion
        // STOP is set, which the observer turns into a release.
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            setDataSource(url)
            setOnCompletionListener {
                playViewModel.stopTracking()
                playViewModel.setStatus(PlayViewModel.PlayState.STOP)
            }
            setOnPreparedListener {
                // The listener fires after apply returns, so the mediaPlayer field already holds
                // this player by then.
                playViewModel.trackPlayerPosition(mediaPlayer)
                start()
                playViewModel.setStatus(PlayViewModel.PlayState.RUNNING)
            }
            prepareAsync()
        }
    }

    private fun pauseAudio() {
        mediaPlayer?.pause()
    }

    private fun resumeAudio() {
        mediaPlayer?.start()
        // The status becomes RUNNING even if there is no player to start.
        playViewModel.setStatus(PlayViewModel.PlayState.RUNNING)
    }

    private fun releasePlayer() {
        // The field is nulled after release so that later pause and resume calls do nothing.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    // =========================
    // utils
    // =========================

    private fun getFirstVisiblePosition(): Int =
        linearLayoutManager.findFirstVisibleItemPosition()

    /**
     * The optional instant jump leaves at most 60 items for the smooth scroll to cover.
     */
    private fun scrollTo(bufferPosition: Int?, toPosition: Int) {
        with(binding.listMessage) {
            bufferPosition?.let { scrollToPosition(it) }
            smoothScrollToPosition(toPosition)
        }
    }
}
