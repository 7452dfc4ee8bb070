/*
 * Plays one sound file, given by the "file" extra, while showing its "title" extra and a Lottie
 * animation. onCreate builds the MediaPlayer before the views and prepares it asynchronously. When
 * it is prepared, the listener starts playback and the animation, hands the player to
 * PlayViewModel for position tracking and marks the status RUNNING; on completion it cancels the
 * animation and marks STOP. The view model's position LiveData drives the elapsed-time text. The
 * lifecycle callbacks pause the player when the screen is left, restart it unless the status is
 * STOP, and release it on destroy.
 */
package com.jalnelia.picka.ui.feature.play.archive.sound

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import androidx.activity.viewModels
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.databinding.ActivityAssetSoundBinding
import com.jalnelia.picka.ui.feature.play.PlayViewModel
import com.jalnelia.picka.ui.feature.play.PlayViewModel.PlayState
import com.jalnelia.picka.util.AppHelper

class AssetSoundActivity : BaseActivity() {
    private val binding: ActivityAssetSoundBinding by lazy {
        ActivityAssetSoundBinding.inflate(layoutInflater, null, false)
    }
    private val viewModel: PlayViewModel by viewModels()
    private val soundFile: String? by lazy { intent.getStringExtra("file") }
    private val title: String? by lazy { intent.getStringExtra("title") }
    /**
     * Owned by this activity: created in prepareMediaPlayer, then released and cleared in
     * onDestroy, so later callbacks see null.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        prepareMediaPlayer()
        setupViews()
        observeTime()
    }

    override fun onDestroy() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    override fun onPause() {
        mediaPlayer?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A sound that has finished stays stopped; any other status, including no value yet,
        // restarts the player.
        when (viewModel.status.value) {
            PlayState.STOP -> return
            else -> mediaPlayer?.start()
        }
    }

    private fun setupViews() {
        binding.lifecycleOwner = this
        binding.textSubtitle.text = title
        binding.imageBackground.setOnClickListener { onBackPressed() }
    }

    private fun prepareMediaPlayer() {
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
            )
            setDataSource(soundFile)
            setOnCompletionListener {
                binding.lottieView.cancelAnimation()
                viewModel.setStatus(PlayState.STOP)
            }
            setOnPreparedListener {
                binding.lottieView.playAnimation()
                mediaPlayer?.start()
                viewModel.trackPlayerPosition(mediaPlayer)
                viewModel.setStatus(PlayState.RUNNING)
            }
            // Returns at once; playback begins only in the prepared listener above.
            prepareAsync()
        }
    }

    private fun observeTime() {
        viewModel.position.observe(this) {
            binding.textTitle.text = AppHelper.formatMillis(it)
        }
    }
}
