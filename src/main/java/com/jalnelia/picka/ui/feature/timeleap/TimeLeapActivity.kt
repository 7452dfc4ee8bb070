/*
 * Lists the save points for a scenario, scrolls to the current one and, once a save point is
 * chosen, opens either the play screen or the main screen. onCreate sets the content, configures
 * views and registers every observer before asking AdManager for the save list, so the first
 * results have listeners ready. The adapter shares the SaveViewModel, whose selectedPosition
 * drives row refreshes. The benefit view model only feeds timeleapFree, which is later passed to
 * MainActivity.
 */
package com.jalnelia.picka.ui.feature.timeleap

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnelia.picka.databinding.TimeLeapBinding
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.ui.feature.play.PlayActivity
import com.jalnelia.picka.ui.feature.play.benefit.BenefitTimerViewModel
import com.jalnelia.picka.ui.model.SavePoint
import com.jalnelia.picka.util.ImageHelper

class TimeLeapActivity : BaseActivity() {
    /**
     * Stays false until benefitInfo emits, and openMainScreen reads it at the moment it launches.
     */
    private var timeleapFree: Boolean = false

    private val bindingLazy by lazy {
        TimeLeapBinding.inflate(layoutInflater, null, false)
    }

    private val timeLeapViewModel: SaveViewModel by viewModels()

    private val playViewModel: BenefitTimerViewModel by viewModels()

    /**
     * Gets the same SaveViewModel instance, so row actions reach the observers below.
     */
    private val adapterLazy: SaveListAdapter by lazy { SaveListAdapter(timeLeapViewModel) }

    private val binding: TimeLeapBinding
        get() = bindingLazy

    private val saveViewModel: SaveViewModel
        get() = timeLeapViewModel

    private val benefitViewModel: BenefitTimerViewModel
        get() = playViewModel

    private val saveAdapter: SaveListAdapter
        get() = adapterLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupViews()
        observeState()
        observeBenefit()

        // A missing scenario_id extra requests scenario 0.
        AdManager.sendSaveList(intent.getIntExtra("scenario_id", 0))
    }

    private fun setupViews() = run {
        binding.progressLoading.show()

        setSupportActionBar(binding.toolbarTimeLeap)

        binding.btnBack.setOnClickListener { onBackPressed() }

        val roleInfo = UserSession.roleInfo
        // A null roleInfo or an empty image both fall back to the default profile image.
        if (roleInfo?.image.isNullOrEmpty()) {
            ImageHelper.loadUserProfileImage(this, binding.imageProfile)
        } else {
            ImageHelper.loadStoredImage(this, UserSession.roleInfo?.image, binding.imageProfile)
        }

        binding.listSave.apply {
            // Keeps up to 15 off-screen row views. itemAnimator is null so notifyItemChanged from
            // selectedPosition redraws rows without the change animation.
            setItemViewCacheSize(15)
            layoutManager = LinearLayoutManager(this@TimeLeapActivity)
            adapter = saveAdapter
            itemAnimator = null
        }
    }

    private fun observeState() {
        // A null or empty list shows the empty layout and submits nothing, so the adapter keeps
        // its previous rows. Both branches then call scrollToSavedPosition, which is also what
        // hides the spinner.
        saveViewModel.timeLeaps.observe(this) { items ->
            if (items.isNullOrEmpty()) {
                // 타임리프 데이터가 없는 경우 빈 화면 레이아웃 표시
                binding.layoutNoTimeleap.visibility = View.VISIBLE
            } else {
                // 타임리프 데이터가 있는 경우 타임리프 노출
                binding.layoutNoTimeleap.visibility = View.GONE
                saveAdapter.submitList(items)
            }

            scrollToSavedPosition()
        }
        saveViewModel.savePoint.observe(this) { timeLeapPoint ->
            // 첫 저장 여부가 없으면 바로 플레이 화면으로 이동
            val firstSave = timeLeapPoint.firstSave
            // A null firstSave goes straight to play, and any Boolean value goes to the main
            // screen with that value.
            if (firstSave == null) {
                launchPlayActivity(timeLeapPoint)
            } else {
                openMainScreen(timeLeapPoint, firstSave)
            }
        }
        // Refreshes only the row at the selected index.
        saveViewModel.selectedPosition.observe(this) { index ->
            saveAdapter.notifyItemChanged(index)
        }
    }

    private fun scrollToSavedPosition() {
        // The 100 ms delay lets the list lay out after submitList, so child 0 can be measured.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.progressLoading.hide()

            // 첫 아이템 높이를 기준으로 현재 타임리프 위치까지 스크롤한다.
            val currentTimeLeapId = saveAdapter.getCurrentTimeLeapId()
            // Takes the last row whose id matches. No match gives -1, which becomes 0 and scrolls
            // to the top.
            val currentRow = saveAdapter.currentList.indexOfLast { it.id == currentTimeLeapId }.coerceAtLeast(0)
            val firstChild = binding.listSave.getChildAt(0)
            // Falls back to 360 px when no child is laid out yet. Example: height 360 and row 3
            // give targetY 1080. This assumes equal row heights.
            val itemHeight = firstChild?.measuredHeight ?: 360
            val targetY = itemHeight * currentRow
            // Scrolls the enclosing NestedScrollView, not the RecyclerView.
            binding.nestedScrollTimeLeap.smoothScrollTo(0, targetY)
        }, 100)
    }

    private fun observeBenefit() {
        benefitViewModel.benefitInfo.observe(this) { data ->
            timeleapFree = data.timeleapFree
        }
    }

    private fun launchPlayActivity(
        timeLeapPoint: SavePoint
    ) {
        val intent = Intent(this, PlayActivity::class.java).apply {
            putExtra("scenario_id", timeLeapPoint.scenarioId)
            putExtra("room_id", timeLeapPoint.roomId)
            putExtra("title", timeLeapPoint.title)
            putExtra("background", timeLeapPoint.background)
            // game_start is false because play resumes from the given save_key rather than
            // starting anew.
            putExtra("game_start", false)
            putExtra("save_key", timeLeapPoint.saveKey)
            putExtra("save_gold", timeLeapPoint.saveGold)
        }
        startActivity(intent)
    }

    private fun openMainScreen(timeLeapPoint: SavePoint, isFirstSave: Boolean) {
        val intent = Intent(this, MainActivity::class.java).apply {

            putExtra("position", 0)
            putExtra("scenario_id", timeLeapPoint.scenarioId)
            putExtra("save_key", timeLeapPoint.saveKey)
            putExtra("save_gold", timeLeapPoint.saveGold)
            putExtra("isFirstSave", isFirstSave)
            putExtra("timeleap_free", timeleapFree)

            // If MainActivity is already in the task, the activities above it are finished and
            // that instance gets this intent through onNewIntent instead of a new instance being
            // created.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
    }
}
