package com.jalnelia.picka.ui.feature.play

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.d_2
import com.airbnb.lottie.j_2
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.protocol.model.OpenScenario
import com.jalnelia.picka.data.protocol.model.PlayStatus
import com.jalnelia.picka.data.protocol.model.Product
import com.jalnelia.picka.databinding.DialogScenarioEndBinding
import com.jalnelia.picka.databinding.LayoutNoticeBinding
import com.jalnelia.picka.databinding.PlayBinding
import com.jalnelia.picka.databinding.TimeLeapDialogBinding
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.ui.feature.endingbook.EndingBookActivity
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.ui.feature.play.benefit.BenefitTimerViewModel
import com.jalnelia.picka.ui.feature.shop.ShopActivity
import com.jalnelia.picka.util.AppHelper

/**
 * Screen for a running scenario. It wires the message list, notices and the dialogs for ending,
 * time leap, purchases and passes.
 */
class PlayActivity : BaseActivity() {
    private val binding by lazy { PlayBinding.inflate(layoutInflater) }
    private val userViewModel: UserViewModel by viewModels()
    private val playViewModel: PlayViewModel by viewModels()
    private val benefitTimerViewModel: BenefitTimerViewModel by viewModels()

    lateinit var chatAdapter: ChatAdapter
    var scenarioId = 0
    var timeleapCost = 0
    var timeleapTarget = 0
    var isListAtBottom = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initMessageList()
    }

    private fun initMessageList() {
        with(binding) {
            layoutNewMessage.setOnClickListener {
                binding.listMessage.h1(chatAdapter.itemCount - 1)
                layoutNewMessage.visibility = View.INVISIBLE
            }
            // Touches on the skip layout are consumed so they never reach the views beneath it.
            layoutSkip.setOnTouchListener { _, _ -> true }
            listMessage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Updated only when the scroll state changes. It is true when the list cannot
                    // scroll further down, meaning the last message is visible.
                    isListAtBottom = !listMessage.canScrollVertically(1)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Once the bottom is reached, the new-message banner is hidden, since every
                    // message is now in view.
                    if (!recyclerView.canScrollVertically(1)) {
                        layoutNewMessage.visibility = View.INVISIBLE
                    }
                }
            })
            // Keep the last message in view when the list gets shorter, e.g. when the keyboard opens
            listMessage.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
                if (bottom < oldBottom) {
                    synchronized(this) {
                        if (listMessage.adapter!!.itemCount > 0) {
                            listMessage.p1(listMessage.adapter!!.itemCount - 1)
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
        // The notice swallows touches while shown, so the screen behind it cannot be tapped.
        notice.root.setOnTouchListener { _, _ -> true }
        // The listener must be set before fadeOut runs, so the notice is removed from layout once
        // it has faded. Each call replaces any earlier listener on fadeOut.
        fadeOut.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation?) {
                notice.root.visibility = View.GONE
            }
        })
        notice.root.visibility = View.VISIBLE
        notice.layoutContent.startAnimation(fadeIn)
        // The delay counts from the start of the fade-in. With showTime = 3000, the fade-out
        // begins 3 s after the notice appears, fade-in time included.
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
                // When hold is false, the fade-out is posted with no delay and starts right after
                // the fade-in ends.
                Handler(Looper.getMainLooper()).postDelayed({
                    view.startAnimation(fadeOut)
                }, if (hold) holdTime else 0L)
            }
        })
        view.startAnimation(fadeIn)
    }

    private fun playWhenLoaded(view: LottieAnimationView) = j_2 { _: d_2 -> view.s() }

    private fun showScenarioEndDialog(dialog: DialogScenarioEndBinding, openScenario: OpenScenario) {
        with(dialog) {
            btnClose.setOnClickListener {
                root.visibility = View.GONE
            }
            btnCancel.setOnClickListener {
                root.visibility = View.GONE
            }
            btnOpenScenario.setOnClickListener {
                root.visibility = View.GONE
                val intent = Intent(this@PlayActivity, MainActivity::class.java)
                intent.putExtra("position", 2)
                intent.putExtra("open_scenario_id", openScenario.openScenarioId)
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and drops the
                // activities above it, so the extras reach that instance. This screen then
                // finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                finish()
            }
            btnEndingBook.setOnClickListener {
                // The click is logged before this screen leaves the stack.
                AnalyticsTracker.logEndingBookClick(scenarioId, UserSession.playKey)
                val roleName = UserSession.scenarioInfo?.roleInfo?.name
                startActivity(Intent(this@PlayActivity, EndingBookActivity::class.java).apply {
                    putExtra("scenario_id", scenarioId)
                    putExtra("scenario_title", UserSession.scenarioInfo?.scenarioTitle)
                    putExtra("image", UserSession.scenarioInfo?.scenarioImage)
                    // Falls back to the account's user name when the scenario role has no name,
                    // whether null or empty.
                    putExtra("role_name", if (roleName.isNullOrEmpty()) Account.userName else roleName)
                })
                finish()
            }
        }
    }

    private fun showTimeleapDialog(dialog: TimeLeapDialogBinding) {
        dialog.btnConfirm.setOnClickListener {
            val gold = userViewModel.gold.value!!
            val benefitInfo = benefitTimerViewModel.benefitInfo.value
            // && binds tighter than ||, so the time leap goes ahead when the benefit grants a free
            // time leap or when gold covers timeleapCost. Without a benefit, only the gold check
            // counts.
            if (benefitInfo != null && benefitInfo.timeleapFree || gold >= timeleapCost) {
                with(UserSession) {
                    if (waitState == 120) {
                        resetWaitState()
                    }
                    val status = playStatus
                    // An ENDING or OPEN scenario is set back to RUNNING before the time leap
                    // starts, so play goes on from timeleapTarget.
                    if (status == PlayStatus.ENDING || status == PlayStatus.OPEN) {
                        playStatus = PlayStatus.RUNNING
                    }
                    startTimeleap(timeleapTarget)
                }
                dialog.root.visibility = View.GONE
                AppHelper.showToast(R.string.toast_success_timeleap)
                // gold is the balance read before the time leap, so the log records what the user
                // had when confirming.
                AnalyticsTracker.logTimeleap(scenarioId, UserSession.playKey, timeleapTarget, timeleapCost, gold)
            } else {
                AnalyticsTracker.logLackOfGold(scenarioId, UserSession.playKey, "timeleap")
                openShop(ShopActivity.getGoldTab(), AnalyticsTracker.EntryPoint.TIMELEAP_POPUP.value)
            }
        }
    }

    private fun showPurchaseDialog(title: String, itemKey: String, amount: Int) {
        AlertDialogBuilder(this).apply {
            setText(title)
            setPositiveButton {
                dismiss()
                // The dialog is dismissed before the purchase starts.
                purchaseItem(itemKey, amount)
            }
            setNegativeButton {
                dismiss()
            }
            show()
        }
    }

    private fun showPassDialog(title: String, days: Int, products: List<Product>) {
        AlertDialogBuilder(this).apply {
            setText(title)
            setPositiveButton {
                AnalyticsTracker.logPassPurchaseClick(scenarioId, UserSession.playKey, "$days day")
                // Only the first product is bought, so products must not be empty.
                purchaseProduct(products[0].productId)
                dismiss()
            }
            setNegativeButton {
                AnalyticsTracker.logPassCancelClick(scenarioId, UserSession.playKey, "$days day")
                dismiss()
            }
            show()
        }
    }

    private fun resetWaitState() {
        playViewModel.resetWaitState()
    }

    private fun purchaseProduct(productId: String) {
        userViewModel.purchase(this, productId)
    }

    private fun openShop(tab: Int, entryPoint: String) {
        startActivity(
            Intent(this, ShopActivity::class.java)
                .putExtra("tab", tab)
                .putExtra("entry_point", entryPoint)
        )
    }
}
