/*
 * Shows the detail page of one scenario, whose id comes from the scenario_id intent extra. The
 * StoryDetail view model loads that scenario; each emitted value updates the selection, actor
 * list, lock state and open hint, and the open hint is rendered into the role name text. The play
 * handler chooses among three paths from the shared UserSession state and records the choice in
 * AppStateStore.selectedIndex. A separate observer on the main screen's MainViewModel returns to
 * MainActivity once the session has ended. The collapsing app bar cross-fades between the toolbar
 * title and the body text.
 */
package com.jalnelia.picka.ui.feature.main.story

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout
import com.jalnelia.picka.data.protocol.model.PlayStatus
import com.jalnelia.picka.databinding.ActivityStoryDetailBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.GameManager
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.ui.feature.main.MainViewModel
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util2.applyNextLine

class StoryDetailActivity : BaseActivity() {
    /**
     * Read on first use; an intent without the extra yields 0.
     */
    private val scenarioId: Int by lazy { intent.getIntExtra("scenario_id", 0) }
    /**
     * Inflated lazily with no parent, on its first access at setContentView in onCreate.
     */
    private val binding: ActivityStoryDetailBinding by lazy {
        ActivityStoryDetailBinding.inflate(
            layoutInflater,
            null,
            false
        )
    }
    private val viewModel: StoryDetail by viewModels()

    /**
     * Does nothing until the view model holds a scenario.
     */
    private val onPlayClickListener = View.OnClickListener {
        if (viewModel.hasScenario()) {
            val bundle = buildScenarioBundle()
            // Set before branching, so the selected index is updated on all three paths.
            AppStateStore.selectedIndex = scenarioId

            val isEnded =
                (UserSession.endStatus == PlayStatus.ENDING || UserSession.endStatus == PlayStatus.OPEN)

            // Checked first, so the scenario already in play reopens the main screen even when its
            // status counts as ended.
            if (isCurrentScenario()) {
                startMainActivity()
            } else if (isEnded) {
                // A different scenario while the current one is at ENDING or OPEN is logged and
                // registered straight away, with no dialog.
                AnalyticsTracker.logStoryRegistered(bundle)
                UserSession.onEndScenario()
            } else {
                // Any other status needs the player to confirm the switch, so the dialog gets the
                // tag story and the scenario bundle.
                showScenarioSelectDialog("story", bundle)
            }
        }
    }

    /**
     * Bound as the replace button's handler, so that button does nothing here.
     */
    private val noOpClickListener = View.OnClickListener { }

    private fun isCurrentScenario(): Boolean {
        return UserSession.scenarioId == scenarioId
    }

    private fun observeActivation() {
        // If GameManager holds no activity, nothing is observed. The emitted value is ignored, and
        // only UserSession.isEnded decides the navigation.
        GameManager.activity?.viewModels<MainViewModel>()?.value?.okActivate?.observe(this) { data ->
            if (UserSession.isEnded) {
                navigateToMain()
            }
        }
    }

    private val onBackClickListener = View.OnClickListener { onBackPressed() }

    // 툴바가 거의 접히면 제목을 보이고 본문을 숨김
    private val appBarOffsetListener =
        AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
            if (binding.toolbarLayout.height + verticalOffset < ViewCompat.getMinimumHeight(binding.toolbarLayout) * 2) {
                binding.textToolbarTitle.animate().alpha(1f)
                binding.layoutContent.animate().alpha(0f)
            } else {
                binding.textToolbarTitle.animate().alpha(0f)
                binding.layoutContent.animate().alpha(1f)
            }
        }

    /**
     * Only these scenario ids get the gradient and the tappable bottom bar in setupBindings.
     */
    private val sponsorScenarioIds = listOf(278, 279, 280, 281, 282, 283, 284, 285)
    private val noticeUrl = "https://notice.example/sponsor"

    private fun logScenarioOpened() {
        // Runs from onCreate, so it is sent again each time the activity is recreated.
        AdManager.sendScenario(scenarioId)
    }

    private fun observeScenario() {
        // Updates run in this order on every emission, and the hint is pushed back into the view
        // model so that the openHint observer below renders it.
        viewModel.scenario.observe(this) { data ->
            viewModel.updateSelected(data)
            viewModel.loadActors(data)
            viewModel.updateLock(data)
            viewModel.setOpenHint(data.openHint)
        }
        viewModel.openHint.observe(this) {
            binding.textRoleName.text = it.applyNextLine()
        }
    }

    private fun setupBindings() {
        // The lifecycle owner lets LiveData bound in the layout refresh the views. The edit slot
        // gets the play handler and the play slot gets the back handler.
        binding.setStory(viewModel)
        binding.lifecycleOwner = this
        binding.setEditClickListener(onPlayClickListener)
        binding.setReplaceClickListener(noOpClickListener)
        binding.setPlayClickListener(onBackClickListener)
        binding.appBar.addOnOffsetChangedListener(appBarOffsetListener)
        binding.imageCover.setOnClickListener { onBackPressed() }

        // Other ids leave these views at the visibility set in the layout.
        if (sponsorScenarioIds.contains(scenarioId)) {
            binding.viewGradient.visibility = View.VISIBLE
            binding.layoutBottom.visibility = View.VISIBLE
            binding.layoutBottom.setOnClickListener {
                AppHelper.openUrl(this, noticeUrl, "")
            }
        }
    }

    /**
     * The same keys serve both the analytics log and the selection dialog.
     */
    private fun buildScenarioBundle(): Bundle {
        return bundleOf(
            "scenario_id" to scenarioId,
            "scenario_title" to viewModel.getScenarioTitle()
        )
    }

    private fun navigateToMain() {
        val intent = Intent(this, MainActivity::class.java).apply {
            putExtra("position", 0)
            putExtra("game_start", true)
            // With CLEAR_TOP and SINGLE_TOP together, an existing MainActivity is reused, the
            // activities above it, including this one, are finished, and the extras reach that
            // existing instance.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupBindings, since the lazy binding is inflated here and the listeners
        // attach to its views.
        setContentView(binding.root)
        setupBindings()
        observeScenario()
        logScenarioOpened()
        observeActivation()
    }
}
