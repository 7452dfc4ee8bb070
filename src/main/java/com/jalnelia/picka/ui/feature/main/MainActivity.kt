/*
 * Hosts the main screen: a four-page ViewPager kept in step with a bottom navigation bar, plus a
 * toolbar title, floating buttons and a chat badge that follow the selected page. onCreate builds
 * all views first. It then either starts the tutorial play flow, or runs the normal start-up
 * chain: user check, free-battery banner, remote notice dialog, reward and reinstall dialogs, a
 * delayed pending deep link and call observation. Later intents arriving through onNewIntent can
 * switch pages, confirm activation, raise the time-leap save dialog or open a story detail.
 * GameManager holds this activity from onCreate until onDestroy clears it.
 */
package com.jalnelia.picka.ui.feature.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.protocol.model.Event
import com.jalnelia.picka.data.protocol.model.PlayStatus
import com.jalnelia.picka.data.protocol.model.Scenario
import com.jalnelia.picka.databinding.ActivityMainBinding
import com.jalnelia.picka.databinding.CustomBadgeBinding
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.NoticeJsonCodec
import com.jalnelia.picka.sys.DeepLinkManager
import com.jalnelia.picka.sys.GameManager
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.feature.main.chatlist.ChatListFragment
import com.jalnelia.picka.ui.feature.main.chatlist.ChatListViewModel
import com.jalnelia.picka.ui.feature.main.friend.SocialFragment
import com.jalnelia.picka.ui.feature.main.scenario.ScenarioTabsFragment
import com.jalnelia.picka.ui.feature.main.story.StoryDetailActivity
import com.jalnelia.picka.ui.feature.main.story.StoryViewModel
import com.jalnelia.picka.ui.feature.main.story.StoryFragment
import com.jalnelia.picka.ui.feature.play.archive.ArchiveActivity
import com.jalnelia.picka.ui.feature.play.call.CallActivity
import com.jalnelia.picka.ui.feature.play.call.CallViewModel
import com.jalnelia.picka.ui.feature.setting.SettingActivity
import com.jalnelia.picka.ui.feature.setting.event.EventActivity
import com.jalnelia.picka.ui.feature.shop.ShopActivity
import com.jalnelia.picka.ui.feature.timeleap.TimeLeapActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class MainActivity : BaseActivity() {
    /**
     * These four view models are activity-scoped through the viewModels delegate, so fragments
     * asking for the activity scope share the same instances.
     */
    private val mainViewModel: MainViewModel by viewModels()
    private val storyViewModel: StoryViewModel by viewModels()
    private val chatListViewModel: ChatListViewModel by viewModels()
    private val callViewModel: CallViewModel by viewModels()

    private lateinit var binding: ActivityMainBinding
    private lateinit var customBadgeBinding: CustomBadgeBinding

    /**
     * Built by hand in setupMainContent with an AndroidViewModelFactory; here it is read only for
     * the gold amount in handleSaveIntent.
     */
    private lateinit var userViewModel: UserViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.inflate(layoutInflater, R.layout.activity_main, null, false)
        setContentView(binding.root)

        // Must run before anything that touches binding views or the badge, such as
        // showFreeBatteryArrived below.
        setupMainContent()
        GameManager.activity = this
        // The tutorial path skips the whole normal start-up chain, including call observation, and
        // clears the reinstall flag so the reinstall dialog never follows a tutorial launch.
        if (intent.getBooleanExtra("tutorial", false)) {
            Account.isReInstall = false
            runTutorialStart()
            DeepLinkManager.resetScenarioIfRetarget()
        } else {
            mainViewModel.checkUser()
            // Stops when the activity is already finishing or destroyed after the user check, so
            // no dialog or banner is attached to a dead window.
            if (isFinishing || isDestroyed) return
            showFreeBatteryArrived()
            fetchNotice()
            showRewardNotice()
            showReinstallDialog()
            // The pending deep link is applied one second later on the main thread, after the
            // start-up dialogs have been queued.
            Handler(Looper.getMainLooper()).postDelayed({
                DeepLinkManager.applyPendingDeepLink()
            }, 1000)
            observeCalls()
            // A push that names a scenario opens its story detail, as open_scenario_id does.
            if (intent.getBooleanExtra("is_push", false)) {
                // A scenario_id of 0, the default when the extra is absent, is treated as no
                // scenario.
                intent.getIntExtra("scenario_id", 0).takeIf { it != 0 }?.let { pushScenarioId ->
                    startActivity(Intent(this, StoryDetailActivity::class.java).putExtra("scenario_id", pushScenarioId))
                }
            }
        }
    }

    private fun runTutorialStart() {
        // Posted to the main looper, so the play info is set and the play screen starts only after
        // onCreate has returned.
        Handler(Looper.getMainLooper()).post {
            UserSession.setPlayInfo(Scenario.TYPE_TUTORIAL, 0, "tutorial", PlayStatus.RUNNING)
            startPlayActivity(0, 1, "튜토리얼", "", true)
        }
    }

    private fun fetchNotice() {
        // Runs only when Account reports that it is notice time; otherwise no request is made.
        if (Account.isNoticeShowingTime()) {
            val request: Request.Builder = Request.Builder()
                .url(NoticeJsonCodec.eventUrl())
            val call: Call = OkHttpClient().newCall(request.build())
            // The request runs asynchronously on a fresh OkHttpClient; a network failure is
            // silently ignored and no dialog appears.
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // will do nothing
                }

                // This callback runs on an OkHttp worker thread, so the dialog is posted to the
                // main looper rather than shown here.
                override fun onResponse(call: Call, response: Response) {
                    val eventListJson =
                        NoticeJsonCodec.parseEvents(response.body?.string()!!)
                    // Only the first active event is shown; a null or fully inactive list shows
                    // nothing.
                    val event = eventListJson?.firstOrNull { it.active }
                    event?.let {
                        Handler(Looper.getMainLooper()).postDelayed({ showEventDialog(it) }, 0)
                    }
                }
            })
        }
    }

    /**
     * Wires observers first, then the navigation bar, pager, click handlers and badge, and finally
     * sets the initial title and floating buttons for page 0.
     */
    private fun setupMainContent() {
        // view model 초기화
        userViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        )[UserViewModel::class.java]

        // view model 관찰
        mainViewModel.okActivate.observeEvent(this) {
            // An activation event returns the user to the chat page before telling the view model
            // that activation was handled.
            if (binding.viewPager.currentItem != 0) {
                selectPage(0)
            }
            mainViewModel.onActivateConfirmed()
        }

        // The menu icon is shown only when scenario assets exist and page 0 or 1 is selected, the
        // same rule updateFloatingButtons applies.
        mainViewModel.scenarioAssetsExist.observe(this) { hasAsset ->
            binding.imageMenu.visibility = if (hasAsset && isOnHomeTabs()) View.VISIBLE else View.GONE
            updateFloatingButtons()
        }

        // Each room id emitted by the view model opens the play screen directly.
        mainViewModel.navigateRoom.observe(this) {
            startPlayActivity(it, 1, "", "", true)
        }

        mainViewModel.userMissing.observe(this) {
            restartApp()
        }

        // LiveData delivers values only once the activity is started, which is after
        // attachBadgeView has created customBadgeBinding.
        chatListViewModel.badgeCount.observe(this) {
            updateBadgeCount(it)
        }

        // view 초기화
        binding.lifecycleOwner = this
        binding.setViewModel(mainViewModel)

        // Navigation Bar
        val navigationBar: BottomNavigationView = binding.navigationBar
        // A null tint list keeps each menu icon's own drawable colours instead of a uniform tint.
        navigationBar.itemIconTintList = null
        navigationBar.setOnNavigationItemSelectedListener { item ->
            val position = when (item.itemId) {
                R.id.navigation_chat -> 0
                R.id.navigation_scenario -> 2
                R.id.navigation_social -> 1
                else -> 3
            }
            selectPage(position)
            return@setOnNavigationItemSelectedListener true
        }

        // ViewPager
        val viewPager: ViewPager = binding.viewPager
        // Page order is fixed by these calls: 0 chat list, 1 social, 2 story, 3 scenario tabs.
        // getCurrentTabKey, updateTitle and the navigation mapping all depend on this order.
        val adapter = MainFragmentPagerAdapter(supportFragmentManager)
        adapter.addFragment(ChatListFragment())
        adapter.addFragment(SocialFragment())
        adapter.addFragment(StoryFragment())
        adapter.addFragment(ScenarioTabsFragment())
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                updateTitle(position)
                updateFloatingButtons()
                // Checks the menu item at the same index as the page, which relies on the menu
                // items being declared in page order.
                binding.navigationBar.menu.getItem(position).isChecked = true
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // With four pages, a limit of four keeps every fragment alive, so switching tabs never
        // recreates one.
        viewPager.offscreenPageLimit = FRAGMENT_COUNT

        // 보따리 UI
        binding.imageNotice.setOnClickListener {
            // Clearing the banner first stops its blink animation. The shop then opens on the free
            // tab when salary is ready, otherwise on the battery tab.
            hideShopBadge()
            startShopActivity(
                getCurrentTabKey(),
                if (isSalaryReady()) ShopActivity.getFreeTab() else ShopActivity.getBatteryTab()
            )
        }

        // 배지 UI 생성
        attachBadgeView()

        // 플로팅 버튼
        binding.imageSearch.setOnClickListener {
            openSetting()
        }

        binding.imageMenu.setOnClickListener {
            openArchive(getCurrentTabKey())
        }

        // 타이틀
        updateTitle(0)
        // 플로팅 버튼 위치 업데이트
        updateFloatingButtons()
    }

    /**
     * Reaches into the BottomNavigationView: its first child is the menu view, and that view's
     * first item is the chat tab. The badge borrows the menu view's layout params but is attached
     * to the chat item.
     */
    private fun attachBadgeView() {
        val bottomNavigationMenuView =
            binding.navigationBar.getChildAt(0) as BottomNavigationMenuView
        val itemView =
            bottomNavigationMenuView.getChildAt(0) as BottomNavigationItemView
        customBadgeBinding = CustomBadgeBinding.inflate(
            LayoutInflater.from(this),
            bottomNavigationMenuView,
            false
        )
        itemView.addView(customBadgeBinding.root)
    }

    private fun observeCalls() {
        callViewModel.callInfoData.observe(this) {
            // Calls are ignored while the app is not in the foreground.
            if (!UserSession.isForeground) return@observe
            // A call opens CallActivity with no transition only on the chat page; on any other
            // page it is reported through AdManager as passed for the current scenario.
            if (binding.viewPager.currentItem == 0) {
                Intent(this, CallActivity::class.java).apply {
                    putExtra("call_info", it)
                    startActivity(this)
                }
                overridePendingTransition(0, 0)
            } else {
                AdManager.sendPassCall(UserSession.scenarioId)
            }
        }
    }

    private fun updateBadgeCount(badgeCount: Int) {
        // A count of zero hides the badge; any other count is written as text and the badge is
        // shown.
        if (badgeCount == 0) {
            hideViews(customBadgeBinding.root)
        } else {
            customBadgeBinding.badgeText.text = badgeCount.toString()
            showViews(customBadgeBinding.root)
        }
    }

    private fun showRewardNotice() {
        // A null or empty reward list shows nothing. At most the first two rewards are named;
        // three rewards produce only "first, second".
        AppStateStore.rewards?.let { rewards ->
            if (rewards.isEmpty()) return
            val rewardTypes =
                if (rewards.size > 1) rewards[0].toTextFormDefault() + ", " + rewards[1].toTextFormDefault()
                else rewards[0].toTextFormDefault()
            // Both buttons clear AppStateStore.rewards, so the same rewards are not offered again
            // on a later start-up; the OK button also opens the shop on the battery tab.
            Handler(Looper.getMainLooper()).post {
                val dialog = AlertDialogBuilder(this)
                dialog.setIconResource(R.drawable.ic_dialog_heart)
                dialog.setTitle(getString(R.string.dialog_title_connect_reward))
                dialog.setContents(getString(R.string.dialog_contents_conn_reward_main, rewardTypes))
                dialog.setConfirmButton(getString(R.string.dialog_button_ok2)) {
                    val intent = Intent(this@MainActivity, ShopActivity::class.java)
                    intent.putExtra("tabIndex", ShopActivity.getBatteryTab())
                    startActivity(intent)
                    AnalyticsTracker.logMainPopupGetConnRewardOk()
                    AppStateStore.rewards = null
                    dialog.dismiss()
                }
                dialog.addButton(getString(R.string.dialog_button_cancel)) {
                    AnalyticsTracker.logMainPopupGetConnRewardCancel()
                    AppStateStore.rewards = null
                    dialog.dismiss()
                }
                AnalyticsTracker.logMainPopupGetConnReward()
                dialog.show()
            }
        }
    }

    private fun showFreeBatteryArrived() {
        // When salary is ready, the banner text and title are shown with a blink animation;
        // bringToFront is posted so it runs after the current layout work.
        if (isSalaryReady()) {
            binding.textCoinCount.text = "무료배터리가 도착하였습니다!"
            showViews(binding.textTitle, binding.textCoinCount)
            Handler(Looper.getMainLooper()).post {
                binding.textCoinCount.bringToFront()
            }
            val anim = AnimationUtils.loadAnimation(this, R.anim.blink)
            binding.textCoinCount.startAnimation(anim)
        }
    }

    private fun hideShopBadge() {
        binding.textCoinCount.clearAnimation()
        hideViews(binding.textTitle, binding.textCoinCount)
    }

    private fun showReinstallDialog() {
        // Shown only for a user with a non-empty name whose reinstall flag is set; the flag is
        // cleared right after showing, so the dialog appears once.
        if (Account.userName.isNotEmpty() && Account.isReInstall) {
            val dialog = AlertDialogBuilder(this)
            dialog.setIconResource(R.drawable.ic_dialog_speaker)
            dialog.setTitle(AppHelper.getString(R.string.dialog_title_reinstall))
            dialog.setContents(AppHelper.getString(R.string.dialog_contents_reinstall))
            dialog.setConfirmButton(AppHelper.getString(R.string.dialog_button_ok)) {
                dialog.dismiss()
            }
            dialog.show()
            Account.isReInstall = false
        }
    }

    private fun isSalaryReady(): Boolean {
        // With no user info loaded the result is false; otherwise the value derived from
        // lastSalaryTime and the current time must reach salaryInterval.
        AppStateStore.userInfo?.let {
            return (System.currentTimeMillis() - it.lastSalaryTime / 1000) / 1000 - it.salaryInterval >= 0
        } ?: return false
    }

    private fun getCurrentTabKey(): String {
        // Turns the selected page into the analytics entry-point key passed to the shop and the
        // archive; page 3 and anything beyond map to MY_INFO.
        return when (binding.viewPager.currentItem) {
            0 -> AnalyticsTracker.EntryPoint.CHAT_LIST.value
            1 -> AnalyticsTracker.EntryPoint.FRIEND_LIST.value
            2 -> AnalyticsTracker.EntryPoint.STORY_LIST.value
            else -> AnalyticsTracker.EntryPoint.MY_INFO.value
        }
    }

    /**
     * True for the chat and social pages, positions 0 and 1.
     */
    private fun isOnHomeTabs(): Boolean = binding.viewPager.currentItem <= 1

    private fun setNotificationMargin(margin: Int) {
        // The margin is converted from dp to pixels, and the layout params are reassigned so the
        // banner is laid out again.
        binding.textCoinCount.layoutParams =
            (binding.textCoinCount.layoutParams as ConstraintLayout.LayoutParams).apply {
                rightMargin = AppHelper.dpToPx(margin)
            }
    }

    /**
     * Examples: page 0 with assets hides search, shows menu, margin 70 dp; page 1 without assets
     * hides both, margin 30 dp; page 2 or 3 shows search, hides menu, margin 70 dp. The banner
     * margin moves to clear whichever button is visible.
     */
    private fun updateFloatingButtons() {
        val hasAssets = mainViewModel.scenarioAssetsExist.value ?: false
        val position = binding.viewPager.currentItem
        when {
            position <= 1 -> {
                hideViews(binding.imageSearch)
                if (hasAssets) {
                    showViews(binding.imageMenu)
                    setNotificationMargin(70)
                } else {
                    hideViews(binding.imageMenu)
                    setNotificationMargin(30)
                }
            }

            else -> {
                showViews(binding.imageSearch)
                hideViews(binding.imageMenu)
                setNotificationMargin(70)
            }
        }
    }

    private fun updateTitle(position: Int) {
        // Sets the toolbar title for the page; any position above 2 gets the my-info title.
        binding.textRubyCount.text = AppHelper.getString(
            when (position) {
                0 -> R.string.title_chat
                1 -> R.string.title_social
                2 -> R.string.title_scenario
                else -> R.string.title_myinfo
            }
        )
    }

    private fun selectPage(position: Int) {
        // Skips the smooth scroll when already on the page, so onPageSelected and its title and
        // button updates do not fire.
        if (binding.viewPager.currentItem != position) {
            binding.viewPager.setCurrentItem(position, true)
        }
    }

    private fun showEventDialog(event: Event) {
        // Needed because this runs from a posted network callback, which may arrive after the
        // activity has closed.
        if (isFinishing || isDestroyed) return
        val dialog = NoticeDialog(this)
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog.showNotice(this, event.dialog_image)
        dialog.setOnCloseListener {
            // The event target picks the destination: a shop tab, the event screen, the story page
            // or settings. Any unknown target opens event.url in the app's web view.
            when (event.target) {
                "shop_gold" -> openShop(ShopActivity.getGoldTab())
                "shop_event" -> startActivity(Intent(this, EventActivity::class.java))
                "shop_battery" -> openShop(ShopActivity.getBatteryTab())
                "story_tab" -> {
                    // Jumps without animation to the story page, then replaces its tab title with
                    // the event's title.
                    binding.viewPager.currentItem = 2
                    // 이벤트로 받은 타이틀로 타이틀 변경하기
                    storyViewModel.setTabTitle(event.title)
                }

                "setting" -> startActivity(Intent(this, SettingActivity::class.java))
                else -> AppHelper.openUrl(
                    this,
                    event.url,
                    getString(R.string.title_webview_event)
                )
            }
            dialog.dismiss()
            // The close path logs the result with true and the "don't show again" checkbox state;
            // the confirm path below logs false.
            AnalyticsTracker.logMainPopupResult(
                event,
                dialog.isChecked,
                true
            )
        }
        dialog.setOnConfirmListener {
            dialog.dismiss()
            AnalyticsTracker.logMainPopupResult(
                event,
                dialog.isChecked,
                false
            )
        }
        dialog.show()
        AnalyticsTracker.logMainPopupEvent(event)
    }

    private fun openShop(tabIndex: Int) {
        startActivity(Intent(this, ShopActivity::class.java).apply {
            putExtra("tabIndex", tabIndex)
        })
    }

    fun setToolbarElevated(isStroke: Boolean) {
        // Elevation 2 when a stroke is wanted, otherwise flat.
        val elevation = if (isStroke) 2f else 0f
        binding.toolbar.elevation = elevation
    }

    override fun onBackPressed() {
        // Back on any other page returns to chat; on the chat page the task moves to the
        // background instead of finishing this activity.
        if (binding.viewPager.currentItem != 0) {
            selectPage(0)
        } else {
            moveTaskToBack(true)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.apply {
            // A new intent without a position extra falls back to 0, so it always brings the user
            // to the chat page.
            selectPage(getIntExtra("position", 0))
            if (getBooleanExtra("game_start", false))
                mainViewModel.onActivateConfirmed()
            // Only a positive scenario_id opens the time-leap save dialog; open_scenario_id
            // accepts any non-zero value.
            getIntExtra("scenario_id", 0).takeIf { it > 0 }?.let { scenarioId ->
                handleSaveIntent(this, scenarioId)
            }
            getIntExtra("open_scenario_id", 0).takeIf { it != 0 }?.let { openScenarioId ->
                Intent(this@MainActivity, StoryDetailActivity::class.java).apply {
                    putExtra("scenario_id", openScenarioId)
                    startActivity(this)
                }
            }
        }
    }

    /**
     * A free time leap takes priority over the gold check. Otherwise current gold, 0 when unknown,
     * must be at least save_gold: with save_gold 30, gold 30 offers play but gold 20 shows the
     * not-enough-gold dialog with a shop button.
     */
    private fun handleSaveIntent(intent: Intent, scenarioId: Int) {
        val saveKey = intent.getStringExtra("save_key") ?: ""
        val saveGold = intent.getIntExtra("save_gold", 0)
        val currentGold = userViewModel.goldData1.value ?: 0
        val hasEnoughGold = currentGold >= saveGold
        val isFirstSave = intent.getBooleanExtra("isFirstSave", false)
        val isFree = intent.getBooleanExtra("timeleap_free", false)
        val dialog = AlertDialogBuilder(this@MainActivity)

        // Logs the accepted save, resets the session to the saved point named by saveKey, then
        // closes the dialog.
        fun savePlay() {
            AnalyticsTracker.logTimeleapPopupOk(
                scenarioId,
                UserSession.stageId,
                saveKey,
                saveGold,
                currentGold
            )
            UserSession.reset(saveKey)
            dialog.dismiss()
        }
        when {
            isFree -> {
                dialog.setIconResource(R.drawable.ic_dialog_speaker)
                dialog.setContents(AppHelper.getString(R.string.dialog_contents_timeleap_reinstall_bundle_free))
                dialog.setConfirmButton(AppHelper.getString(R.string.dialog_button_play)) {
                    savePlay()
                }
            }

            hasEnoughGold -> {
                dialog.setIconResource(R.drawable.ic_dialog_speaker)
                // A first save and a later save share the same cost argument but use different
                // message texts.
                if (isFirstSave) {
                    dialog.setContents(
                        AppHelper.formatWithArg(
                            R.string.dialog_contents_timeleap_reinstall_first_save,
                            saveGold
                        )
                    )
                } else {
                    dialog.setContents(
                        AppHelper.formatWithArg(
                            R.string.dialog_contents_timeleap_reinstall,
                            saveGold
                        )
                    )
                }
                dialog.setConfirmButton(AppHelper.getString(R.string.dialog_button_play)) {
                    savePlay()
                }
            }

            else -> {
                // The empty-gold popup is logged before the dialog is even shown, tagged with the
                // time-leap source.
                AnalyticsTracker.logEmptyGoldPopup(
                    scenarioId,
                    UserSession.stageId,
                    "timeleap"
                )
                dialog.setIconResource(R.drawable.ic_dialog_warning)
                dialog.setContents(AppHelper.getString(R.string.dialog_contents_gold_not_enough))
                dialog.setConfirmButton(AppHelper.getString(R.string.dialog_button_go_shop)) {
                    startShopActivity(AnalyticsTracker.EntryPoint.TIMELEAP_POPUP.value, ShopActivity.getGoldTab())
                    dialog.dismiss()
                }
            }
        }
        // Every branch gets this cancel button, which logs the refusal and opens TimeLeapActivity
        // for the same scenario.
        dialog.addButton(AppHelper.getString(R.string.dialog_button_cancel)) {
            AnalyticsTracker.logTimeleapPopupCancel(
                scenarioId,
                UserSession.stageId,
                saveKey,
                saveGold,
                currentGold
            )
            startActivity(Intent(this@MainActivity, TimeLeapActivity::class.java).putExtra("scenario_id", scenarioId))
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun openArchive(logPlace: String) {
        // Logs the asset icon click with the current scenario, stage and calling tab before
        // opening the archive.
        AnalyticsTracker.logClickAssetIcon(UserSession.scenarioId, UserSession.stageId, logPlace)
        val intent = Intent(this@MainActivity, ArchiveActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun openSetting() {
        val intent = Intent(this@MainActivity, SettingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun onDestroy() {
        // Clears the shared reference before teardown, so GameManager does not keep a destroyed
        // activity.
        GameManager.activity = null
        super.onDestroy()
    }

    companion object {
        /**
         * Must match the four addFragment calls, because it sets the pager's offscreen limit.
         */
        private const val FRAGMENT_COUNT = 4
    }
}
