/*
 * Shows the in-call screen for one CallInfo taken from the fragment arguments, laying out either
 * the voice or the face variant and mirroring the shared playback position into a running timer
 * and timed caption text. It shares the activity-scoped CallViewModel and PlayViewModel with its
 * host: a background tap sets CANCEL_CALL, and COMPLETE_CALL disables that tap and blinks the
 * timer. On a fresh view it asks PlayViewModel for START and reports the call once to AdManager
 * when START arrives. The playStarted flag keeps a recreated fragment from doing either again.
 */
package com.jalnelia.picka.ui.feature.play.call

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.activityViewModels
import com.jalnelia.picka.R
import com.jalnelia.picka.data.protocol.model.CallInfo
import com.jalnelia.picka.databinding.FragmentCallOnBinding
import com.jalnelia.picka.ui.base.BaseFragment
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.ui.feature.play.AnimationListenerAdapter
import com.jalnelia.picka.ui.feature.play.PlayViewModel
import com.jalnelia.picka.util.AppHelper

class CallFragment : BaseFragment<FragmentCallOnBinding>() {
    private val callViewModel: CallViewModel by activityViewModels()
    /**
     * Read only on first access; the cast throws if the arguments lack a CallInfo under
     * "call_info", so the fragment must be built through newInstance.
     */
    private val callInfo: CallInfo by lazy { arguments?.getSerializable("call_info") as CallInfo }

    companion object {
        /**
         * Stores the CallInfo under the same "call_info" key that the lazy callInfo reads back.
         */
        fun newInstance(callInfo: CallInfo)
                : CallFragment {
            val fragment = CallFragment()
            val bundle = Bundle()
            bundle.putSerializable("call_info", callInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val playViewModel: PlayViewModel by activityViewModels()

    private val callType by lazy { callInfo.callType }

    /**
     * True once playback has been requested and reported, so START is neither requested nor
     * reported twice.
     */
    private var playStarted = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored fragment treats play as already started, so it neither requests START again
        // nor sends a second report.
        if (savedInstanceState != null) playStarted = true
        setupViews()
        observeData()
    }

    override fun setupViews() {
        binding.setPlayFriend(UserSession.findFriend(callInfo.who))
        // Only VOICE and FACE reveal extra views; any other type leaves the layout's default
        // visibility.
        when (callType) {
            CallInfo.CallType.VOICE -> {
                binding.textMessage.visibility = View.VISIBLE
                binding.textGold.visibility = View.VISIBLE
                binding.imageOpponent.visibility = View.VISIBLE
                binding.imageLock.visibility = View.VISIBLE
                binding.imageDim.visibility = View.VISIBLE
            }
            CallInfo.CallType.FACE -> {
                binding.textName.visibility = View.VISIBLE
                binding.textTime.visibility = View.VISIBLE
                binding.imageProfile.visibility = View.VISIBLE
            }
            else -> { }
        }
        // The only user action here: the cancel is passed to CallViewModel, where other observers
        // of callStatusData can react to it.
        binding.imageBackground.setOnClickListener {
            callViewModel.updateCallStatus(CallViewModel.CallStatus.CANCEL_CALL)
        }
    }

    override fun observeData() {
        observePlayState()
        observeCallStatus()
    }

    private fun observeCallStatus() {
        callViewModel.callStatusData.observe(viewLifecycleOwner) {
            when (it) {
                CallViewModel.CallStatus.COMPLETE_CALL -> {
                    // Once the call is complete, the background can no longer send CANCEL_CALL.
                    binding.imageBackground.isEnabled = false
                    // The blinking view is the one that shows the timer; call types other than
                    // VOICE and FACE skip the animation.
                    val time = when (callType) {
                        CallInfo.CallType.VOICE -> binding.textGold
                        CallInfo.CallType.FACE -> binding.textTime
                        else -> return@observe
                    }
                    time.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireContext(),
                            R.anim.blink_call
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Called on every position update, e.g. 12345 ms gives 12345 / 1000 = 12 and matches a script
     * with time 12.
     */
    private fun showUserScript(time: Int) {
        // Script times are whole seconds, the play position is in milliseconds
        callInfo.userScripts.find {
            it.time == time / 1000
        }?.let { script ->
            if (binding.textStatus.text == script.text) return
            binding.textStatus.apply {
                // Stops a fade still running from the previous caption before the new text is
                // shown.
                clearAnimation()
                visibility = View.VISIBLE
                text = script.text
                val fadeOut =
                    AnimationUtils.loadAnimation(this.context, R.anim.fade_out)
                fadeOut.setAnimationListener(
                    object : AnimationListenerAdapter() {
                        override fun onAnimationEnd(animation: Animation) {
                            // Hides the caption after the fade, so it stays hidden until the next
                            // matching script.
                            this@apply.visibility = View.INVISIBLE
                        }
                    }
                )
                startAnimation(fadeOut)
            }
        }
    }

    private fun observePlayState() {
        playViewModel.position.observe(viewLifecycleOwner) {
            // The same formatted time goes to whichever timer view the call type made visible.
            val time = AppHelper.formatMillis(it)
            when (callType) {
                CallInfo.CallType.VOICE -> binding.textGold.text = time
                CallInfo.CallType.FACE -> binding.textTime.text = time
                else -> {
                }
            }
            showUserScript(it)
        }
        playViewModel.status.observe(viewLifecycleOwner) {
            // A null status is ignored.
            when (it ?: return@observe) {
                PlayViewModel.PlayState.START -> {
                    // START can arrive more than once, but the report is sent at most once per
                    // fragment instance.
                    if (!playStarted) {
                        playStarted = true
                        AdManager.sendOkCall(
                            UserSession.scenarioId,
                            (requireContext() as CallActivity).duration
                        )
                    }
                    // The progress bar is shown on every START, not only the first.
                    binding.progressBar.show()
                }
                else -> { }
            }
        }
        // The call screen starts playback once, when it is shown; CallActivity plays on START.
        if (!playStarted) playViewModel.setStatus(PlayViewModel.PlayState.START)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Landscape calls request a landscape orientation only while the device is in portrait.
        // The orientation change can recreate the activity, and the saved state then marks play as
        // started.
        if (callInfo.displayMode == CallInfo.DisplayType.LANDSCAPE) {
            if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) activity?.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        binding = FragmentCallOnBinding.inflate(inflater, container, false)
        return binding.root
    }
}
