/*
 * Plays a call's media file through a caching data source as a simulated incoming call, and drives
 * the screen from the call status held in CallViewModel. onCreate builds the player first, then
 * attaches two observers. The call-status observer swaps fragments, starts or stops vibration,
 * logs analytics and finishes the activity. The play-state observer starts or pauses the shared
 * player. When playback ends, the status moves to COMPLETE_CALL unless the call was cancelled, and
 * that status sends a completion message after a two-second delay.
 */
package com.jalnelia.picka.ui.feature.play.call

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.protocol.model.CallInfo
import com.jalnelia.picka.data.protocol.model.Message
import com.jalnelia.picka.databinding.ActivityCallBinding
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.ui.feature.main.UserViewModel
import com.jalnelia.picka.ui.feature.play.PlayViewModel
import com.jalnelia.picka.ui.feature.play.benefit.BenefitTimerViewModel
import com.jalnelia.picka.ui.model.TransitionInfo
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.media.MediaCache

class CallActivity : BaseActivity() {
    private val binding : ActivityCallBinding by lazy { ActivityCallBinding.inflate(layoutInflater, null, false) }
    private val mediaPlayerViewModel: PlayViewModel by viewModels()
    private val callViewModel: CallViewModel by viewModels()
    private val mainViewModel: UserViewModel by viewModels()
    private val playViewModel : BenefitTimerViewModel by viewModels()

    private var player: SimpleExoPlayer? = null
    /**
     * Player length in milliseconds narrowed to Int; 0 whenever no player exists, either before
     * preparePlayer or after onDestroy.
     */
    val duration: Int get() = player?.duration?.toInt()?:0

    private val callInfo: CallInfo by lazy {
        // Read on first use. The non-null cast throws if the "call_info" extra is absent or is not
        // a CallInfo.
        intent.getSerializableExtra("call_info") as CallInfo
    }
    private val vibrator: Vibrator by lazy { getSystemService(VIBRATOR_SERVICE) as Vibrator }

    /**
     * Analytics label: VOICE gives "voice", and every other call type, FACE included, gives
     * "face".
     */
    private val callTypeName: String
        get() = if (callInfo.callType == CallInfo.CallType.VOICE) "voice" else "face"

    /**
     * The empty body without a super call means back presses do nothing, so the screen closes only
     * through a status change or onStop.
     */
    override fun onBackPressed() {

    }

    @Suppress("DEPRECATION")
    private fun hideSystemBars() { // 전체화면 설정
        // Immersive sticky lets a swipe show the bars briefly before they hide again on their own.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Keeps the screen awake while the call rings or plays.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The player must exist before observeMediaState runs, so a START state delivered as the
        // observer attaches finds a player to start.
        preparePlayer(callInfo.file)
        observeCallState()
        observeMediaState()

        initMainViewModel()
        initPlayViewModel()

        hideSystemBars() // 전체화면 설정
    }

    private fun preparePlayer(playUrl: String) { // 캐싱 영상 재생
        val factory = MediaCache.createCacheDataSourceFactory(applicationContext)
        val videoSource = ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(Uri.parse(playUrl)))
        player = SimpleExoPlayer.Builder(this).build().apply {
            // Passing true resets the position. prepare below only loads the media; playback waits
            // for the START state because playWhenReady is left unset.
            setMediaSource(videoSource, true)
            repeatMode = Player.REPEAT_MODE_OFF
            videoScalingMode = 2
            addListener(object : Player.EventListener {
                override fun onPlaybackStateChanged(state: Int) {
                    when (state) {
                        //재생상태가 끝났을 때
                        Player.STATE_ENDED -> {
                            // Stops the natural end of playback from overwriting a call that was
                            // already cancelled with a completion.
                            if (callViewModel.callStatusData.value != CallViewModel.CallStatus.CANCEL_CALL) {
                                callViewModel.updateCallStatus(CallViewModel.CallStatus.COMPLETE_CALL)
                            }
                        }
                        // Sets RUNNING rather than START, so observeMediaState falls into its else
                        // branch and does not call play again.
                        Player.STATE_READY -> {
                            //비디오가 준비되었을 때 RUNNING 상태로 변경
                            mediaPlayerViewModel.setStatus(PlayViewModel.PlayState.RUNNING)
                        }
                    }

                }
            })
            prepare()
        }

        binding.playerView.run {
            // Zoom fills the view and crops whichever dimension overflows.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            player = this@CallActivity.player
        }
    }

    private fun observeMediaState() { // 미디어 플레이어 상태 관찰
        mediaPlayerViewModel.status.observe(this) { state ->
            state?.let {
                when (it) {
                    PlayViewModel.PlayState.START -> {
                        player?.play()
                        // Hands over the player so the view model can update position, which
                        // COMPLETE_CALL later reports.
                        mediaPlayerViewModel.trackExoPlayerPosition(player)
                    }
                    PlayViewModel.PlayState.PAUSE -> player?.let { player ->
                        player.pause()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun initMainViewModel() { // 메인 뷰모델 생성
        mainViewModel.apply {
        }
    }

    private fun cancelVibrator() {
        vibrator.cancel()
    }

    private fun initPlayViewModel() {
        playViewModel.apply {
        }
    }

    private fun observeCallState() {
        callViewModel.callStatusData.observe(this) {
            it?.let {
                when (it) {
                    CallViewModel.CallStatus.CALLING -> {
                        // Vibrates for callInfo.timeout milliseconds, only when the account has
                        // vibration enabled.
                        if (Account.vibration) {
                            AppHelper.vibrate(vibrator, callInfo.timeout.toLong())
                        }
                        // Shows the ringing screen with a slide-up animation. The other statuses
                        // are reached from there or from the player.
                        this.replaceFragmentAnimated(R.id.layout_fragment, CallCallingFragment.newInstance(callInfo), TransitionInfo(R.anim.slide_up_fade_in))
                        AnalyticsTracker.logPlayCallIncoming(UserSession.scenarioId, UserSession.stageId, callTypeName)
                    }
                    CallViewModel.CallStatus.PASS_CALL -> {
                        // Stops the ringing vibration before leaving, because the call was missed.
                        cancelVibrator()
                        AnalyticsTracker.logPlayCallMiss(UserSession.scenarioId, UserSession.stageId, callTypeName)
                        finish()
                    }
                    CallViewModel.CallStatus.CALL_ON -> {
                        // Only face calls reveal the player view. Voice calls play sound while the
                        // view stays as laid out.
                        if (callInfo.callType == CallInfo.CallType.FACE) { // audio only 처리
                            binding.playerView.visibility = View.VISIBLE
                        }
                        cancelVibrator()
                        this.replaceFragment(R.id.layout_fragment, CallFragment.newInstance(callInfo))
                        AnalyticsTracker.logPlayCallOk(UserSession.scenarioId, UserSession.stageId, callTypeName)
                    }
                    CallViewModel.CallStatus.CANCEL_CALL -> {
                        // Pauses through the view model rather than directly, so the media
                        // observer performs the pause.
                        mediaPlayerViewModel.setStatus(PlayViewModel.PlayState.PAUSE)
                        AdManager.sendCancelCall(callInfo.scenarioId)
                        AnalyticsTracker.logPlayCallCancel(UserSession.scenarioId, UserSession.stageId, callTypeName)
                        finish()
                    }
                    CallViewModel.CallStatus.COMPLETE_CALL -> {
                        // Waits 2000 ms before reporting, so the completion message, ad notice,
                        // analytics event and finish all happen two seconds after playback ends.
                        Handler(Looper.getMainLooper()).postDelayed({
                            // Reports the tracked position formatted by AppHelper, falling back to
                            // 0 when no position was recorded.
                            UserSession.sendMessage(Message(callInfo.ackId, callInfo.scenarioId, UserSession.stageId, Message.MSG_TYPE_RECV,
                                callInfo.roomId, callInfo.who, Message.BODY_TYPE_CALL_COMPLETE, AppHelper.formatMillis(mediaPlayerViewModel.position.value ?: 0), callInfo.timestamp))
                            AdManager.sendCompleteCall(callInfo.scenarioId)
                            AnalyticsTracker.logPlayCallEnd(UserSession.scenarioId, UserSession.stageId, callTypeName)
                            finish()
                        }, 2000L)
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onDestroy() {
        // Frees the decoder and media resources. Nulling the field turns later player?. calls into
        // no-ops.
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onStop() {
        // Leaving the screen during a connected call that is playing cancels the call, just like
        // CANCEL_CALL. Ringing or paused calls survive onStop.
        if (player?.isPlaying == true && callViewModel.callStatusData.value == CallViewModel.CallStatus.CALL_ON) {
            mediaPlayerViewModel.setStatus(PlayViewModel.PlayState.PAUSE)
            AdManager.sendCancelCall(callInfo.scenarioId)
            finish()
        }
        super.onStop()
    }
}
