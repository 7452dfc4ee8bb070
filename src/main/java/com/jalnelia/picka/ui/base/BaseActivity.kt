/*
 * Base activity that screens can extend to share connection-error handling, app exit and restart,
 * fragment swapping and launches of other screens. onCreate subscribes to two activity-scoped
 * ViewModels whose LiveData comes from SocketClient and AppStateStore, and routes each emission to
 * a dialog, a reconnect, an exit or a restart. Reconnect attempts are counted in retryCount, which
 * a successful connection resets. The one server-error dialog is kept in the dialog field, guarded
 * by the activity's monitor. Tapjoy is told of each start and stop, and onResume relaunches the
 * app from any subclass but SplashActivity once GameManager.activity is null.
 */
package com.jalnelia.picka.ui.base

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.jalnelia.picka.R
import com.jalnelia.picka.data.protocol.model.Notice
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.GameManager
import com.jalnelia.picka.sys.network.SocketClient
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.ui.feature.play.PlayActivity
import com.jalnelia.picka.ui.feature.shop.ShopActivity
import com.jalnelia.picka.ui.feature.splash.SplashActivity
import com.jalnelia.picka.ui.model.TransitionInfo
import com.jalnelia.picka.util.AppHelper
import com.tapjoy.Tapjoy
import kotlin.system.exitProcess

open class BaseActivity : AppCompatActivity() {
    /**
     * Obtained with viewModels(), so each activity instance has its own copies, which survive
     * configuration changes; both feed the observers registered in onCreate.
     */
    private val noticeViewModel: NoticeViewModel by viewModels()
    private val sessionViewModel: SessionViewModel by viewModels()

    /**
     * Reconnect attempts since the last successful connection, raised per retry signal and reset
     * when connectedLive reports true.
     */
    private var retryCount = 0
    private val maxRetryCount = 3
    /**
     * Only showServerErrorDialog stores a dialog here, so dismissDialog and dismissLive close that
     * one and never the notice, new-app or scenario dialogs, which stay local.
     */
    private var dialog: AlertDialogBuilder? = null

    /**
     * Shares the activity's monitor with showServerErrorDialog, so clearing the field cannot
     * interleave with its null check.
     */
    @Synchronized
    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    private fun observeNoticeViewModel() {
        // Observers bound to this activity get values only while it is at least started and are
        // removed on destroy.
        noticeViewModel.connectedLive.observe(this) { success ->
            if (success) {
                retryCount = 0
            }
        }
        noticeViewModel.retryLive.observe(this) {
            // Example: three retry signals with no success raise retryCount to 1, 2 and 3, each
            // scheduling a reconnect one second later; the fourth shows the server-error dialog,
            // and as that dialog's button does not reset the count, later signals go straight to
            // it until connectedLive reports true.
            if (retryCount < maxRetryCount) {
                retryCount++
                Handler(Looper.getMainLooper()).postDelayed({
                    SocketClient.reconnect()
                }, 1000)
            } else {
                showServerErrorDialog()
            }
        }
        noticeViewModel.noticeLive.observe(this) { notice ->
            showNoticeDialog(notice)
        }
        noticeViewModel.newAppLive.observe(this) {
            showNewAppDialog()
        }
        noticeViewModel.dismissLive.observe(this) {
            dismissDialog()
        }
    }

    private fun observeSessionViewModel() {
        sessionViewModel.exitLive.observe(this) {
            exitApp()
        }
        sessionViewModel.restartLive.observe(this) {
            // Only true restarts; exitLive exits on any emission, whatever its value.
            if (it) restartApp()
        }
        sessionViewModel.scenarioSelectLive.observe(this) { (from, logParams) ->
            showScenarioSelectDialog(from, logParams)
        }
    }

    @Synchronized
    private fun showServerErrorDialog() {
        // The null check keeps at most one server-error dialog open; further retry overflows while
        // it shows do nothing.
        if (dialog == null) {
            val dialog = AlertDialogBuilder(this)
            dialog.setIconResource(R.drawable.ic_dialog_warning)
            val contents = AppHelper.getString(R.string.dialog_contents_server_error)
            dialog.setContents(contents)
            val button_text = AppHelper.getString(R.string.dialog_button_retry)
            dialog.setConfirmButton(button_text) {
                // The field is cleared before dismissing so a later failure can open a fresh
                // dialog.
                this.dialog = null
                dialog.dismiss()
                SocketClient.reconnect()
            }
            this.dialog = dialog

            dialog.show()
        }
    }

    private fun showNoticeDialog(notice: Notice) {
        val dialog = AlertDialogBuilder(this)
        // Only a maintenance notice shows the server's title and message, and its one button exits
        // the app; any other notice shows a fixed connect-failure dialog whose retry calls connect
        // and leaves retryCount unchanged.
        if (notice.maintenance) {
            dialog.setIconResource(R.drawable.ic_dialog_speaker)
            dialog.setTitle(notice.title)
            dialog.setContents(notice.message)
            val buttonText = AppHelper.getString(R.string.dialog_button_close)
            dialog.setConfirmButton(buttonText) {
                exitApp()
            }
        } else {
            dialog.setIconResource(R.drawable.ic_dialog_warning)
            val title = AppHelper.getString(R.string.dialog_title_connect_fail)
            dialog.setTitle(title)
            val contents = AppHelper.getString(R.string.dialog_contents_connect_fail)
            dialog.setContents(contents)
            val button_text = AppHelper.getString(R.string.dialog_button_retry)
            dialog.setConfirmButton(button_text) {
                SocketClient.connect()
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun showNewAppDialog() {
        val dialog = AlertDialogBuilder(this)
        dialog.setIconResource(R.drawable.ic_dialog_speaker)
        val title = AppHelper.getString(R.string.dialog_title_new_app)
        dialog.setTitle(title)
        val contents = AppHelper.getString(R.string.dialog_contents_new_app)
        dialog.setContents(contents)
        val buttonText = AppHelper.getString(R.string.dialog_button_go_install)
        dialog.setConfirmButton(buttonText) {
            val uri = Uri.parse(AppHelper.getString(R.string.uri_app_install))
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The handler opens the install URI from resources but does not dismiss the dialog
            // itself.
            dialog.context.startActivity(intent)
        }
        dialog.show()
    }

    /**
     * The back stack entry lets Back undo this replacement with the pop animations; commit throws
     * if called after the activity has saved its state.
     */
    fun replaceFragmentWithBackStack(fragmentResId: Int, fragment: Fragment, animation: TransitionInfo) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            animation.enterAnim,
            animation.exitAnim,
            animation.popEnterAnim,
            animation.popExitAnim
        )
        transaction.replace(fragmentResId, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Returns Nothing because exitProcess ends the process; the socket is closed and the task's
     * activities finished first.
     */
    fun exitApp(): Nothing {
        SocketClient.close()
        finishAffinity()
        exitProcess(0)
    }

    fun startMainActivity() {
        val i = Intent(this, MainActivity::class.java)
        i.putExtra("position", 0)
        // An existing MainActivity in the task is brought back with activities above it finished
        // and gets this intent in onNewIntent instead of being recreated.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(i)
    }

    fun showScenarioSelectDialog(from: String, logParams: Bundle) {
        val dialog = AlertDialogBuilder(this)
        dialog.setIconResource(R.drawable.ic_dialog_check)
        val contents = AppHelper.getString(R.string.dialog_contents_select_scenario)
        dialog.setContents(contents)
        val buttonText = AppHelper.getString(R.string.dialog_button_select)
        dialog.setConfirmButton(buttonText) {
            // The scenario always ends; only the sources story and my_info are logged, and any
            // other value just closes the dialog.
            UserSession.onEndScenario()
            when (from) {
                "story" -> AnalyticsTracker.logStoryRegistered(logParams)
                "my_info" -> {
                    AnalyticsTracker.logMyInfoHistorySelect(logParams)
                }
            }

            dialog.dismiss()
        }
        dialog.addButton(AppHelper.getString(R.string.dialog_button_cancel)) {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * No back stack entry is added, so Back does not restore the replaced fragment.
     */
    fun replaceFragment(fragmentResId: Int, fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(fragmentResId, fragment)
        transaction.commit()
    }

    /**
     * Same animations as replaceFragmentWithBackStack, but without a back stack entry Back does
     * not undo it.
     */
    fun replaceFragmentAnimated(fragmentResId: Int, fragment: Fragment, animation: TransitionInfo) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            animation.enterAnim,
            animation.exitAnim,
            animation.popEnterAnim,
            animation.popExitAnim
        )
        transaction.replace(fragmentResId, fragment)
        transaction.commit()
    }

    /**
     * Relaunches the package's launch activity in a fresh task, then kills this process, so it
     * never returns.
     */
    fun restartApp(): Nothing {
        val packageManager: PackageManager = packageManager
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        this.startActivity(Intent.makeRestartActivityTask(intent?.component))
        exitProcess(0)
    }

    /**
     * GONE also frees the views' layout space; showViews reverses it.
     */
    fun hideViews(vararg views: View) {
        for (view in views) {
            view.visibility = View.GONE
        }
    }

    fun disableViews(vararg views: View) {
        for (view in views) {
            view.isEnabled = false
        }
    }

    fun enableViews(vararg views: View) {
        for (view in views) {
            view.isEnabled = true
        }
    }

    fun showViews(vararg views: View) {
        for (view in views) {
            view.visibility = View.VISIBLE
        }
    }

    fun startPlayActivity(
        scenarioId: Int,
        roomId: Int,
        title: String,
        background: String,
        gameStart: Boolean
    ) {
        val i = Intent(this, PlayActivity::class.java)
        i.putExtra("scenario_id", scenarioId)
        i.putExtra("room_id", roomId)
        i.putExtra("title", title)
        i.putExtra("background", background)
        i.putExtra("game_start", gameStart)
        i.putExtra("save_key", "")
        // An existing PlayActivity is reused, with activities above it finished, instead of
        // stacking another one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(i)
    }

    /**
     * @param from 상점 유입 경로
     * @param tabIndex 상점 탭 인덱스
     */
    fun startShopActivity(from: String, tabIndex: Int) {
        // Logged before launch with the session's current scenario and stage ids.
        AnalyticsTracker.logShopFrom(UserSession.scenarioId, UserSession.stageId, from, tabIndex)
        val intent = Intent(this, ShopActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("tabIndex", tabIndex)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeNoticeViewModel()
        observeSessionViewModel()
    }

    override fun onResume() {
        super.onResume()
        // SplashActivity is exempt, so it alone can resume while GameManager.activity is null.
        if (this !is SplashActivity) {
            if (GameManager.activity == null) {
                restartApp()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Tapjoy is told after super.onStart and before super.onStop, bracketing the time this
        // activity is visible.
        Tapjoy.onActivityStart(this)
    }

    override fun onStop() {
        Tapjoy.onActivityStop(this)
        super.onStop()
    }
}
