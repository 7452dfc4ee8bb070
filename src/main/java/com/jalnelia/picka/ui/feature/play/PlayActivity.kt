/*
 * Runs the chat screen for one room of a story scenario. Stored messages are read from DBControl
 * on an IO thread and shown first, then live messages for the same room from
 * AppStateStore.messageEvents are appended as they arrive. Choices come from PlayStateViewModel as
 * select info, are picked in OptionAdapter and go back through UserSession.onAck, and a sent
 * message closes them. Sound rows ask for playback through PlayViewModel's status, which drives
 * the single MediaPlayer here through START, RUNNING and STOP. The side menu, bundle panel, shop
 * buttons and the scenario-end and time-leap panels read the shared UserSession singleton and
 * activity-scoped view models, while Rx subscriptions sit in one CompositeDisposable that is
 * cleared with the player in onDestroy.
 */
package com.jalnelia.picka.ui.feature.play

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.android.billingclient.api.BillingFlowParams
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.db.DBControl
import com.jalnelia.picka.data.protocol.model.BundleBenefitInfo
import com.jalnelia.picka.data.protocol.model.CodeInfo
import com.jalnelia.picka.data.protocol.model.Message
import com.jalnelia.picka.data.protocol.model.OpenScenario
import com.jalnelia.picka.data.protocol.model.PlayStatus
import com.jalnelia.picka.data.protocol.model.Product
import com.jalnelia.picka.data.protocol.model.Scenario
import com.jalnelia.picka.data.protocol.model.ScenarioAsset
import com.jalnelia.picka.databinding.DialogScenarioEndBinding
import com.jalnelia.picka.databinding.LayoutNoticeBinding
import com.jalnelia.picka.databinding.PlayBinding
import com.jalnelia.picka.databinding.TimeLeapDialogBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.BillingManager
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.feature.endingbook.EndingBookActivity
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.ui.feature.main.UserViewModel
import com.jalnelia.picka.ui.feature.play.archive.ArchiveActivity
import com.jalnelia.picka.ui.feature.play.benefit.BenefitTimerViewModel
import com.jalnelia.picka.ui.feature.play.code.CodeActivity
import com.jalnelia.picka.ui.feature.shop.ShopActivity
import com.jalnelia.picka.model.type.UsePlace
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.formatDuration
import com.jalnelia.picka.util2.toLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

@Suppress("DEPRECATION")
class PlayActivity : BaseActivity() {
    /**
     * Set first thing in onCreate. The nested observers and listeners reach views through
     * activity.binding, so they work only once onCreate has run.
     */
    lateinit var binding: PlayBinding
    /**
     * These view models are scoped to this activity, so the adapters that receive them share their
     * state with this screen. MessageAdapter gets playViewModel and benefitTimerViewModel, and
     * OptionAdapter gets userViewModel, triggerViewModel and benefitTimerViewModel.
     */
    val userViewModel: UserViewModel by viewModels()
    val playViewModel: PlayViewModel by viewModels()
    val benefitTimerViewModel: BenefitTimerViewModel by viewModels()
    val countViewModel by viewModels<CountViewModel>()
    val bundleViewModel by viewModels<BundleViewModel>()
    val speedViewModel: AutopassViewModel by viewModels()
    private val playStateViewModel: PlayStateViewModel by viewModels()
    private val triggerViewModel: TriggerViewModel by viewModels()
    private val scenarioListViewModel: ScenarioListViewModel by viewModels()
    private val playStoreViewModel: PlayStoreViewModel by viewModels()

    /**
     * Holds the room id given at construction. onResume reads the room back from here rather than
     * from the intent.
     */
    lateinit var chatAdapter: MessageAdapter
    private lateinit var optionAdapter: OptionAdapter
    /**
     * Comes from the scenario_id extra, 0 when absent. It keys the DB queries, the badge clearing
     * and every analytics call on this screen.
     */
    var scenarioId = 0
    /**
     * Gold price of the offered time leap, taken from the save_gold extra (0 when absent).
     * showTimeleapDialog compares the user's gold with it.
     */
    var timeleapCost = 0
    // save key of the time leap offered in the time-leap panel
    var timeleapTarget = ""
    /**
     * Written by the scroll listener on each scroll state change and read when a live message
     * arrives. It starts false, so before any scroll a received message shows the new-message bar
     * instead of scrolling.
     */
    var isListAtBottom = false
    // sound of the message being played (MessageAdapter sets it through playViewModel)
    var videoUri = ""
    /**
     * At most one player exists at a time: START releases the old one before creating another.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Collects the Rx subscriptions of loadMessages and observePlay. Clearing it in onDestroy
     * disposes them, so a late DB result or event no longer touches the views.
     */
    private val disposables = CompositeDisposable()
    /**
     * Code data that last opened CodeActivity. It is compared with equals, so a replayed equal
     * value does not open the screen again.
     */
    private var openedCode: CodeInfo.CodeData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent and then set as the content view. The binding must exist before
        // any of the init calls below use it.
        binding = PlayBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Defaults: room 1 and scenario 0 when the extras are missing.
        val roomId = intent.getIntExtra("room_id", 1)
        scenarioId = intent.getIntExtra("scenario_id", 0)
        binding.textToolbarTitle.text = intent.getStringExtra("title")
        // The adapter gets the screen width in pixels and the view models through which its rows
        // ask for sound and benefit timing.
        chatAdapter = MessageAdapter(roomId, UserSession.stageId, resources.displayMetrics.widthPixels, playViewModel, benefitTimerViewModel)
        chatAdapter.setFriendResolver(UserSession.friendList)
        chatAdapter.setWaitClickListener(WaitInfoListener(this))
        binding.listMessage.layoutManager = LinearLayoutManager(this)
        binding.listMessage.adapter = chatAdapter
        // Must follow setting the adapter, because the layout-change listener added here
        // dereferences listMessage.adapter.
        initMessageList()
        // Runs asynchronously: the stored messages land later on the main thread, after the live
        // subscriptions in observePlay are already in place.
        loadMessages(roomId)
        initSelectList()
        observePlay(roomId)
        observeSound()
        initSideMenu()
        // A save key comes from TimeLeapActivity: the time-leap panel offers the jump for save_gold.
        val saveKey = intent.getStringExtra("save_key").orEmpty()
        // An empty or missing save_key leaves the time-leap panel hidden.
        if (saveKey.isNotEmpty()) {
            timeleapTarget = saveKey
            timeleapCost = intent.getIntExtra("save_gold", 0)
            // The confirm listener is wired before the panel is made visible, so the button works
            // from the first tap.
            showTimeleapDialog(binding.dialogTimeleap)
            binding.dialogTimeleap.root.visibility = View.VISIBLE
        }
    }

    // The room shown is the open one: its unread count is cleared and its messages raise none.
    override fun onResume() {
        super.onResume()
        val roomId = chatAdapter.getRoomId()
        UserSession.currentRoomId = roomId
        UserSession.notifyRoomAction(roomId, roomId)
        // Clears the unread count for this scenario and room pair only.
        DBControl.clearBadge(scenarioId, roomId)
    }

    override fun onPause() {
        // While paused, no room counts as the open one, so this room's messages are handled like
        // any other room's.
        UserSession.currentRoomId = 0
        super.onPause()
    }

    private fun loadMessages(roomId: Int) {
        // Reads the stored messages on the IO scheduler and delivers them on the main thread,
        // where the adapter may be touched.
        val d = DBControl.getOldMessages(scenarioId, roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                chatAdapter.addMessages(list.map { Message(it.ackId, it.scenarioId, it.stageId, it.type, it.roomId, it.who, it.bodyType, it.body, it.timestamp) })
                // A full refresh, since a batch of unknown size was appended.
                chatAdapter.notifyDataSetChanged()
                scrollToLast()
                // Opened to start the story: once the stored messages are shown (so none comes
                // twice), the screen starts it and tells the server it is ready for messages.
                if (intent.getBooleanExtra("game_start", false)) { UserSession.startPlay(); UserSession.setWriting(false) }
            }
        // Kept so onDestroy can dispose the query if it has not finished yet.
        disposables.add(d)
    }

    private fun scrollToLast() {
        // The guard skips empty lists, where itemCount - 1 would be -1. With 5 items the list
        // jumps to position 4.
        if (chatAdapter.itemCount > 0) binding.listMessage.scrollToPosition(chatAdapter.itemCount - 1)
    }

    private fun initSelectList() {
        // OptionAdapter receives the gold data and the trigger view model, which it fires when an
        // option costs more than the user has.
        optionAdapter = OptionAdapter(userViewModel, triggerViewModel, benefitTimerViewModel)
        binding.listSelect.layoutManager = LinearLayoutManager(this)
        binding.listSelect.adapter = optionAdapter
        // Not enough gold for an option: the gold shop opens.
        triggerViewModel.trigger.observe(this) {
            openShop(ShopActivity.getGoldTab(), AnalyticsTracker.EntryPoint.PLAY.value)
        }
    }

    private fun observePlay(roomId: Int) {
        // messageEvents carries messages for all rooms. Only this room's messages pass, and they
        // are observed on the main thread because the adapter and views change here.
        val messages = AppStateStore.messageEvents.filter { it.roomId == roomId }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { message ->
                chatAdapter.addMessage(message)
                // Inserted at the last index: after the add, with 10 items, row 9 is announced.
                chatAdapter.notifyItemInserted(chatAdapter.itemCount - 1)
                // A sent message answers the open choice, so the options close.
                if (message.type == Message.MSG_TYPE_SENT) {
                    optionAdapter.clearOptions()
                    binding.layoutSelect.visibility = View.GONE
                }
                // Jumps to the end only when the user was already at the bottom or sent the
                // message. Otherwise the bar is shown, and the scroll listener or a tap on the bar
                // hides it.
                if (isListAtBottom || message.type == Message.MSG_TYPE_SENT) scrollToLast()
                else binding.layoutNewMessage.visibility = View.VISIBLE
            }
        disposables.add(messages)
        // The friends come with the story's start, after this screen opened: rows then name who speaks.
        disposables.add(AppStateStore.updateEvents.observeOn(AndroidSchedulers.mainThread()).subscribe {
            chatAdapter.setFriendResolver(UserSession.friendList)
            chatAdapter.notifyDataSetChanged()
        })
        // A chosen option goes to the input line; the send button answers the choice with it.
        playStateViewModel.stringEvent.observe(this) { binding.textDummyInput.text = it }
        binding.btnSend.setOnClickListener {
            // Nothing happens until an option is picked. The ack carries the room, the adapter's
            // ackId for the open choice and the picked option's id.
            optionAdapter.selectedOption?.let {
                UserSession.onAck(roomId, optionAdapter.ackId, it.id)
                binding.textDummyInput.text = ""
            }
        }
        // Each new choice replaces the adapter's options and opens the select area, which a later
        // sent message closes again.
        playStateViewModel.selectInfo.observe(this) {
            optionAdapter.setSelectInfo(it)
            optionAdapter.notifyDataSetChanged()
            binding.layoutSelect.visibility = View.VISIBLE
        }
        // Wait rows have three steps: the first value adds the row and scrolls to it, the second
        // updates its remaining seconds in place, and the third removes it.
        playStateViewModel.waitInfoFirst.observe(this) {
            chatAdapter.addWaitInfo(it)
            chatAdapter.notifyDataSetChanged()
            scrollToLast()
        }
        playStateViewModel.waitInfoSecond.observe(this) { chatAdapter.updateWaitInfo(it, it.remainSec) }
        playStateViewModel.waitInfoThird.observe(this) { chatAdapter.removeWaitInfo() }
        // The end panel's buttons are bound again on each event, so they act on the latest
        // OpenScenario.
        playStateViewModel.openScenario.observe(this) {
            showScenarioEndDialog(binding.dialogScenarioEnd, it)
            binding.dialogScenarioEnd.root.visibility = View.VISIBLE
        }
        // A code stage opens the code screen once; the store replays it on every resume.
        AppStateStore.codeState.toLiveData.observe(this) {
            // A null codeData is ignored. A value different from the last opened one opens
            // CodeActivity and is remembered.
            if (it.codeData != null && it.codeData != openedCode) {
                openedCode = it.codeData
                startActivity(Intent(this, CodeActivity::class.java))
            }
        }
        // Rebinds the archive button and its listener whenever the asset list changes.
        scenarioListViewModel.scenarioAssets.observe(this, ArchiveButtonObserver(this))
        // Only shows the badge. It is hidden again by the archive button's click listener.
        scenarioListViewModel.newAssetFlag.observe(this) { if (it) binding.newBadge.visibility = View.VISIBLE }
        // Bundle benefit changes refill the bundle panel, and the availability flag switches
        // between the shop buttons and the bundle button.
        benefitTimerViewModel.benefitInfo.observe(this, BundleInfoObserver(benefitTimerViewModel, this))
        benefitTimerViewModel.availability.observe(this, BatteryModeObserver(benefitTimerViewModel, this))
        userViewModel.goldData1.observe(this) { binding.textGold.text = it.toString() }
        userViewModel.batteryData1.observe(this) { binding.textBattery.text = it.toString() }
        // The store panel's list follows the product list, and submitList diffs each new list
        // against the shown one.
        val productAdapter = ProductAdapter(playStoreViewModel)
        binding.customPlayStore.playStoreList.adapter = productAdapter
        playStoreViewModel.products.observe(this) { productAdapter.submitList(it) }
    }

    // MessageAdapter asks for a sound through playViewModel; this screen's player plays it.
    private fun observeSound() {
        // Reacts to each PlayViewModel status change. States other than START, RUNNING and STOP
        // are ignored.
        playViewModel.status.observe(this) {
            when (it) {
                PlayViewModel.PlayState.START -> {
                    // The old player is released before a new one is made, so two sounds never
                    // overlap.
                    releasePlayer()
                    // Reads the URL that MessageAdapter stored through playViewModel, or an empty
                    // string when none is set.
                    videoUri = playViewModel.playUrl.value.orEmpty()
                    mediaPlayer = MediaPlayer().apply {
                        setDataSource(videoUri)
                        // The prepared listener gets the player, this activity and the URI.
                        // Completion moves the status to STOP, which releases the player.
                        setOnPreparedListener(VideoPreparedListener(this, this@PlayActivity, videoUri))
                        setOnCompletionListener { playViewModel.setStatus(PlayViewModel.PlayState.STOP) }
                        // Prepares off the main thread, so the listener above fires only when the
                        // source is ready.
                        prepareAsync()
                    }
                }
                // Hands the current player to the view model for position tracking. It is null
                // when nothing has been prepared.
                PlayViewModel.PlayState.RUNNING -> playViewModel.trackPlayerPosition(mediaPlayer)
                PlayViewModel.PlayState.STOP -> {
                    // Releases the player, stops tracking and resets the adapter's sound rows, so
                    // the UI shows nothing playing.
                    releasePlayer()
                    playViewModel.stopTracking()
                    chatAdapter.stopSoundPlayers()
                }
                else -> {}
            }
        }
        // Each tracked position is passed to the adapter to move the playing row's progress.
        playViewModel.position.observe(this) { chatAdapter.updateSoundProgress(it) }
    }

    private fun releasePlayer() {
        // Nulling the field makes a second call harmless, for example STOP followed by onDestroy.
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private fun initSideMenu() {
        // The drawer, toggle, auto-mode, speed and bundle listeners each get the binding, and some
        // also get this activity, to call back into it.
        binding.drawerLayout.addDrawerListener(DrawerStateListener(binding, this))
        binding.btnOpenDrawer.setOnClickListener(DrawerToggleClickListener(binding))
        binding.playSideMenu.btnAutoMode.setOnClickListener(AutoPlayClickListener(binding, this))
        binding.playSideMenu.btnPlaySpeed4.setOnClickListener(SpeedButtonClickListener(binding, this))
        binding.btnBundle.setOnClickListener(ToggleRootClickListener(binding.playBundle, this))
        binding.btnGoGoldShop.setOnClickListener { openShop(ShopActivity.getGoldTab(), AnalyticsTracker.EntryPoint.PLAY.value) }
        binding.btnGoBatteryShop.setOnClickListener { openShop(ShopActivity.getBatteryTab(), AnalyticsTracker.EntryPoint.PLAY.value) }
        // the auto and speed buttons read these values: observed, they follow the server's autopass and auto state
        with(speedViewModel) {
            // Either input can change whether the autopass is active, so both recompute it.
            autopassEnabled.observe(this@PlayActivity) { updateAutopassActive() }
            autopassEndTime.observe(this@PlayActivity) { updateAutopassActive() }
            // The auto button's selected state follows bonusEnabled.
            bonusEnabled.observe(this@PlayActivity) { binding.playSideMenu.btnAutoMode.isSelected = it }
            autopassActive.observe(this@PlayActivity) { binding.playSideMenu.textAutoModeLeftTime.visibility = if (it) View.VISIBLE else View.GONE }
            // micros to the end over 1000: milliseconds, as formatDuration takes them
            remainingMillis.observe(this@PlayActivity) { binding.playSideMenu.textAutoModeLeftTime.text = formatDuration(it, UsePlace.play) }
        }
    }

    override fun onDestroy() {
        // Subscriptions are disposed before the player is released, so no event can restart sound
        // during teardown.
        disposables.clear()
        releasePlayer()
        super.onDestroy()
    }

    // Speed and auto play need an autopass: the play store panel offers it.
    fun showSpeedLocked() {
        // Opens the play store panel over the chat and logs that the autopass offer was shown for
        // this stage.
        binding.customPlayStore.layoutPlayStore.visibility = View.VISIBLE
        AnalyticsTracker.logPlayStoreAutopassShow(scenarioId, UserSession.stageId)
    }

    fun onSideMenuOpened() {
        // The active flag is recomputed first, so the timer decision below uses a fresh value. The
        // countdown runs only while the autopass is active.
        speedViewModel.updateAutopassActive()
        if (speedViewModel.autopassActive.value == true) speedViewModel.startTimer() else speedViewModel.stopTimer()
    }

    fun onExitComplete() {
    }

    fun afterFinish() {
    }

    private fun initMessageList() {
        with(binding) {
            layoutNewMessage.setOnClickListener {
                // Scrolls smoothly to the last message and hides the bar at once, without waiting
                // for the scroll to finish.
                binding.listMessage.smoothScrollToPosition(chatAdapter.itemCount - 1)
                layoutNewMessage.visibility = View.INVISIBLE
            }
            listMessage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // canScrollVertically(1) is false when nothing lies below, which marks the
                    // list as at the bottom. It is computed only when the scroll state changes,
                    // such as at start and settle.
                    isListAtBottom = !listMessage.canScrollVertically(1)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The bar is also hidden as soon as any scroll reaches the end.
                    if (!recyclerView.canScrollVertically(1)) {
                        layoutNewMessage.visibility = View.INVISIBLE
                    }
                }
            })
            // Keep the last message in view when the list gets shorter, e.g. when the keyboard opens
            listMessage.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
                if (bottom < oldBottom) {
                    synchronized(this) {
                        // An empty list is skipped, since scrolling to position -1 is not valid.
                        if (listMessage.adapter!!.itemCount > 0) {
                            listMessage.scrollToPosition(listMessage.adapter!!.itemCount - 1)
                        }
                    }
                }
            }
        }
    }

    private fun showNotice(
        notice: LayoutNoticeBinding,
        fadeIn: AlphaAnimation,
        fadeOut: AlphaAnimation,
        showTime: Long
    ) {
        notice.root.setOnTouchListener { _, _ -> true }
        fadeOut.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation?) {
                notice.root.visibility = View.GONE
            }
        })
        notice.root.visibility = View.VISIBLE
        notice.layoutContent.startAnimation(fadeIn)
        Handler(Looper.getMainLooper()).postDelayed({
            notice.layoutContent.startAnimation(fadeOut)
        }, showTime)
    }

    private fun fadeInOut(
        view: View,
        fadeIn: AlphaAnimation,
        fadeOut: AlphaAnimation,
        hold: Boolean,
        holdTime: Long
    ) {
        fadeIn.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation?) {
                Handler(Looper.getMainLooper()).postDelayed({
                    view.startAnimation(fadeOut)
                }, if (hold) holdTime else 0L)
            }
        })
        view.startAnimation(fadeIn)
    }

    private fun playWhenLoaded(view: LottieAnimationView) = LottieListener<LottieComposition> { view.playAnimation() }

    /**
     * Binds the end panel's buttons each time it opens. Skip and the second end button only hide
     * the panel.
     */
    private fun showScenarioEndDialog(dialog: DialogScenarioEndBinding, openScenario: OpenScenario) {
        with(dialog) {
            btnSkip.setOnClickListener {
                root.visibility = View.GONE
            }
            btnEnd2.setOnClickListener {
                root.visibility = View.GONE
            }
            // The time-leap button is handed the dialog binding and this activity in both
            // parameter slots.
            btnScenarioEndGoTimeleap.setOnClickListener(OpenTimeLeapClickListener(dialog, this@PlayActivity, this@PlayActivity))
            btnStart.setOnClickListener {
                root.visibility = View.GONE
                // Returns to MainActivity on tab position 2 with the opened scenario's id.
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and drops
                // the activities above it, and this screen finishes.
                val intent = Intent(this@PlayActivity, MainActivity::class.java)
                intent.putExtra("position", 2)
                intent.putExtra("open_scenario_id", openScenario.openScenarioId)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                finish()
            }
            btnScenarioEndGoEndingBook.setOnClickListener {
                AnalyticsTracker.logPlayEndPopupGoEndingbook(scenarioId, UserSession.stageId)
                // The role name falls back to Account.userName when the scenario has none or it is
                // empty.
                val roleName = UserSession.scenarioInfo?.roleInfo?.name
                startActivity(Intent(this@PlayActivity, EndingBookActivity::class.java).apply {
                    putExtra("scenario_id", scenarioId)
                    putExtra("scenario_title", UserSession.scenarioInfo?.scenarioTitle)
                    putExtra("image", UserSession.scenarioInfo?.scenarioImage)
                    putExtra("role_name", if (roleName.isNullOrEmpty()) Account.userName else roleName)
                })
                finish()
            }
        }
    }

    private fun showTimeleapDialog(dialog: TimeLeapDialogBinding) {
        // The gold value is read at tap time. The !! throws if gold has not arrived yet.
        dialog.btnConfirm.setOnClickListener {
            val gold = userViewModel.goldData1.value!!
            val benefitInfo = benefitTimerViewModel.benefitInfo.value
            // && binds tighter than ||, so the leap goes ahead when the bundle makes time leaps
            // free or the gold covers the cost. With cost 30 and gold 20 it passes only if
            // timeleapFree is true, and with gold 30 it always passes.
            if (benefitInfo != null && benefitInfo.timeleapFree || gold >= timeleapCost) {
                with(UserSession) {
                    // In session state 120 the pending wait row is removed from the chat first.
                    if (state == 120) {
                        resetWaitState()
                    }
                    val status = endStatus
                    // An ENDING or OPEN status goes back to RUNNING before the session resets to
                    // the offered save key.
                    if (status == PlayStatus.ENDING || status == PlayStatus.OPEN) {
                        endStatus = PlayStatus.RUNNING
                    }
                    reset(timeleapTarget)
                }
                dialog.root.visibility = View.GONE
                AppHelper.showToast(R.string.toast_success_timeleap)
                // Logs the gold read before the leap together with the target and cost.
                AnalyticsTracker.logTimeleapPopupOk(scenarioId, UserSession.stageId, timeleapTarget, timeleapCost, gold)
            } else {
                AnalyticsTracker.logEmptyGoldPopup(scenarioId, UserSession.stageId, "timeleap")
                // Without enough gold the gold shop opens, logged as coming from the time-leap
                // popup.
                openShop(ShopActivity.getGoldTab(), AnalyticsTracker.EntryPoint.TIMELEAP_POPUP.value)
            }
        }
    }

    private fun showPurchaseDialog(title: String, itemKey: String, amount: Int) {
        AlertDialogBuilder(this).apply {
            setContents(title)
            setConfirmButton(AppHelper.getString(R.string.dialog_button_ok)) {
                dismiss()
                purchaseProduct(itemKey)
            }
            addButton(AppHelper.getString(R.string.dialog_button_cancel)) {
                dismiss()
            }
            show()
        }
    }

    private fun showPassDialog(title: String, days: Int, products: List<Product>) {
        AlertDialogBuilder(this).apply {
            setContents(title)
            setConfirmButton(AppHelper.getString(R.string.dialog_button_ok)) {
                AnalyticsTracker.logPlayStoreAutopassClick(scenarioId, UserSession.stageId, days)
                purchaseProduct(products[0].productId)
                dismiss()
            }
            addButton(AppHelper.getString(R.string.dialog_button_cancel)) {
                dismiss()
            }
            show()
        }
    }

    private fun resetWaitState() {
        // Removes the wait row from the chat list.
        chatAdapter.removeWaitInfo()
    }

    // Google Play purchase of a product, as ShopActivity launches it.
    private fun purchaseProduct(productId: String) {
        // Does nothing when the product id has no entry in BillingManager's detail map.
        BillingManager.skuDetailsMap[productId]?.let {
            BillingManager.billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(it).build())
        }
    }

    fun openShop(tab: Int, entryPoint: String) {
        // Passes the arguments on to startShopActivity with the entry point first and the tab
        // second.
        startShopActivity(entryPoint, tab)
    }
    

    private fun updateBundleButtons() {
        // A positive count shows both shop buttons and their divider and hides the bundle button.
        // Zero or less does the reverse.
        if (countViewModel.count > 0) {
            with(binding) {
                divider1.visibility = View.VISIBLE
                btnGoBatteryShop.visibility = View.VISIBLE
                btnGoGoldShop.visibility = View.VISIBLE

                btnBundle.visibility = View.GONE
            }
        } else {
            with(binding) {
                divider1.visibility = View.GONE
                btnGoBatteryShop.visibility = View.GONE
                btnGoGoldShop.visibility = View.GONE

                btnBundle.visibility = View.VISIBLE
            }
        }
    }

    // Marks each benefit label according to whether that benefit is free.
    private fun applyBundleFlags(flags: List<Boolean?>, strokeTextViews: List<TextView>) {
        // zip pairs flags and labels by position and stops at the shorter list. A null flag counts
        // as not free, so with flags true and null the first label is enabled and the second
        // disabled.
        flags.zip(strokeTextViews).forEach { (isFree, textView) ->
            textView.isEnabled = isFree == true
        }
    }

    private fun onAutoPassDone() {
    }

    private class CloseDialogAction(
        private val dialog: AlertDialogBuilder,
    ) : (android.view.View) -> Unit {
        @Suppress("UNUSED_PARAMETER") fun onCloseClick(v: android.view.View) { dialog.dismiss() }
        override fun invoke(v: android.view.View) = onCloseClick(v)
    }

    private class DismissPopupAction(
        private val dialog: AlertDialogBuilder,
    ) : (android.view.View) -> Unit {
        @Suppress("UNUSED_PARAMETER") fun onPopupDismissClick(v: android.view.View) { dialog.dismiss() }
        override fun invoke(v: android.view.View) = onPopupDismissClick(v)
    }

    private class GoldAutoPassClickAction(
        private val dialog: AlertDialogBuilder,
        private val activity: PlayActivity,
        private val product: com.jalnelia.picka.data.protocol.model.Product,
    ) : (android.view.View) -> Unit {
        @Suppress("UNUSED_PARAMETER") fun onGoldAutoPassClick(v: android.view.View) {
            AdManager.sendBuyProducts(
                product.productId,
                "autopass_gold",
                "",
                false,
                activity.scenarioId
            )
            dialog.dismiss()
            activity.onAutoPassDone()
        }
        override fun invoke(v: android.view.View) = onGoldAutoPassClick(v)
    }

    /**
     * A View-to-Unit function, so it can be passed straight as a dialog button action. It only
     * dismisses the dialog it holds.
     */
    private class BundleActivateDismissAction(
        private val dialog: AlertDialogBuilder,
    ) : (android.view.View) -> Unit {
        @Suppress("UNUSED_PARAMETER") fun onBundleActivateDismiss(v: android.view.View) { dialog.dismiss() }
        override fun invoke(v: android.view.View) = onBundleActivateDismiss(v)
    }

    private class DismissDialogAction(
        private val dialog: AlertDialogBuilder,
    ) : (android.view.View) -> Unit {
        @Suppress("UNUSED_PARAMETER") fun onCancelClick(v: android.view.View) { dialog.dismiss() }
        override fun invoke(v: android.view.View) = onCancelClick(v)
    }

    private class FinishDialogAction(
        private val dialog: AlertDialogBuilder,
        private val activity: PlayActivity,
    ) : (android.view.View) -> Unit {
        @Suppress("UNUSED_PARAMETER") fun dismissAndFinish(v: android.view.View) {
            AnalyticsTracker.logTutorialPopupExit()
            dialog.dismiss()
            activity.finish()
            activity.afterFinish()
        }
        override fun invoke(v: android.view.View) = dismissAndFinish(v)
    }

    private class ShowNoticeDismissAction(
        private val dialog: AlertDialogBuilder,
    ) : (android.view.View) -> Unit {
        @Suppress("UNUSED_PARAMETER") fun onNoticeDismissClick(v: android.view.View) {
            AnalyticsTracker.logTutorialPopupContinue()
            dialog.dismiss()
        }
        override fun invoke(v: android.view.View) = onNoticeDismissClick(v)
    }

    private class ArchiveButtonObserver(
        val activity: PlayActivity,
    ) : Observer<List<ScenarioAsset>> {

        /**
         * The list is never null here. bindScenarioAssets also accepts null, which it treats like
         * an empty list.
         */
        override fun onChanged(list: List<ScenarioAsset>) {
            bindScenarioAssets(list)
        }

        fun bindScenarioAssets(list: List<ScenarioAsset>?) = with(activity.binding) {
            // With no assets, the archive button and its divider are hidden.
            if (list.isNullOrEmpty()) {
                btnGoArchive.visibility = View.GONE
                divider2.visibility = View.GONE
            } else {
                btnGoArchive.visibility = View.VISIBLE

                // In the tutorial, divider2 is not made visible even when assets exist.
                if (UserSession.scenarioType != Scenario.TYPE_TUTORIAL) {
                    divider2.visibility = View.VISIBLE
                }
                // When the new-asset flag is already set, the badge shows and false is pushed to
                // AppStateStore.unlockEvents.
                if (activity.scenarioListViewModel.newAssetFlag.value == true) {
                    newBadge.visibility = View.VISIBLE
                    AppStateStore.unlockEvents.onNext(false)
                }

                // The listener is replaced on each change, so a click works from the latest
                // binding state.
                btnGoArchive.setOnClickListener(ArchiveClickListener(this, this@ArchiveButtonObserver, list))
            }
        }

        private class ArchiveClickListener(
            private val binding: PlayBinding,
            private val owner: ArchiveButtonObserver,
            private val list: List<ScenarioAsset>,
        ) : View.OnClickListener {
            /**
             * Hides the badge, logs the click with the PLAY entry point and opens ArchiveActivity.
             */
            override fun onClick(view: View) {
                binding.newBadge.visibility = View.GONE
                AnalyticsTracker.logClickAssetIcon(
                    owner.activity.scenarioId,
                    UserSession.stageId,
                    AnalyticsTracker.EntryPoint.PLAY.value
                )
                owner.activity.startActivity(
                    Intent(
                        owner.activity,
                        ArchiveActivity::class.java
                    )
                )
            }
        }
    }

    private class ShowKeyboardRunnable(
        private val editText: EditText,
        private val activity: PlayActivity,
    ) : Runnable {
        override fun run() {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(
                editText,
                0
            )
        }
    }

    private class SendMessageRunnable(
        private val message: Message,
    ) : Runnable {
        override fun run() {
            AppStateStore.messageEvents.onNext(message)
        }
    }

    private class BundleInfoObserver(
        private val viewModel: BenefitTimerViewModel,
        private val activity: PlayActivity,
    ) : Observer<BundleBenefitInfo> {

        override fun onChanged(info: BundleBenefitInfo) {
            // The activation popup shows once per Account flag, which is set right after the popup
            // is shown.
            if (!Account.isShowScenarioBundlePopup) {
                val alertDialog = AlertDialogBuilder(activity)
                alertDialog.setIconResource(R.drawable.ic_dialog_gift)
                alertDialog.setTitle(activity.getString(R.string.dialog_title_scenario_bundle_activate))
                alertDialog.setContents(activity.getString(R.string.dialog_contents_scenario_bundle_activate))
                alertDialog.setConfirmButton(
                    AppHelper.getString(R.string.dialog_button_ok),
                    BundleActivateDismissAction(alertDialog)
                )
                alertDialog.show()
                Account.isShowScenarioBundlePopup = true
            }

            with(activity.binding.playBundle) {
                // The flag order must match the label order passed below, because applyBundleFlags
                // pairs them by position.
                val flags = listOf(
                    info.batteryFree,
                    info.selectFree,
                    info.callFree,
                    info.waitFree,
                    info.timeleapFree,
                    info.privilegeMode
                )

                activity.applyBundleFlags(
                    flags,
                    strokeTextViews = listOf(
                        textBundleFreeBattery, textBundleFreeSelect, textBundleFreeCall,
                        textBundleFreeWait, textBundleFreeTimeleap, textBundlePrivilege
                    )
                )

                // An empty name hides the name label. Otherwise the label shows the name.
                val hasTrack = info.name.isNotEmpty()
                if (hasTrack) {
                    textBundleName.text = info.name
                } else {
                    textBundleName.visibility = View.GONE
                }

                // A null remainSec means no time limit and shows the unlimited text. Any number
                // starts the view model's countdown instead.
                val isInfinite = info.remainSec == null
                if (isInfinite) {
                    textBundleRemain.text = activity.getString(R.string.bundle_mode_remain_unlimit)
                } else {
                    viewModel.startCountdown()
                }
            }

            // Refreshes the bundle and decrements the count before updating the buttons, so they
            // use the new count. A count of 1 becomes 0, which hides the shop buttons and shows
            // the bundle button.
            activity.bundleViewModel.refresh()
            activity.countViewModel.count--
            activity.updateBundleButtons()
        }
    }

    private class BatteryModeObserver(
        private val viewModel: BenefitTimerViewModel,
        private val activity: PlayActivity,
    ) : Observer<Boolean> {

        override fun onChanged(mode: Boolean) {
            // Tutorial scenarios leave the buttons as they are.
            val isTutorial = UserSession.scenarioType == Scenario.TYPE_TUTORIAL
            if (isTutorial) return

            with(activity) {
                // True shows the bundle button in place of the shop buttons. False brings the shop
                // buttons back, hides the bundle button and panel, and stops the bundle countdown.
                if (mode) {
                    hideViews(binding.btnGoBatteryShop, binding.divider1, binding.btnGoGoldShop)
                    showViews(binding.btnBundle)
                } else {
                    showViews(binding.btnGoBatteryShop, binding.divider1, binding.btnGoGoldShop)
                    hideViews(binding.btnBundle, binding.playBundle.root)
                    viewModel.stopCountdown()
                }
            }
        }
    }
}
