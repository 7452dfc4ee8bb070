/*
 * Plays one audio clip named by intent extras, next to the actor's stored image and name, and
 * shows the elapsed playback time. setupPlayer fills the views and builds a MediaPlayer that
 * prepares asynchronously. When preparation finishes, PreparedListener starts playback and the
 * progress timer. Completion stops the timer, and onDestroy disposes the timer before releasing
 * the player, since the timer reads the player's position on every tick.
 */
package com.jalnelia.picka.ui.feature.voice

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.WindowManager
import com.jalnelia.picka.databinding.ActivityVoiceBinding
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.util.ImageHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.floor

class VoiceActivity : BaseActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val bindingLazy = lazy {
        ActivityVoiceBinding.inflate(layoutInflater, null, false)
    }

    private val binding: ActivityVoiceBinding by bindingLazy
    /**
     * Assigned in setupPlayer during onCreate; onDestroy and the timer ticks both assume it is
     * already set.
     */
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * Holds at most the one interval subscription; clear() disposes it but leaves the container
     * usable, so the timer can be started again.
     */
    private val disposables = CompositeDisposable()

    private fun setupPlayer() {
        val image = intent.getStringExtra("actor_image")
        val name = intent.getStringExtra("actor_name")
        val sound = intent.getStringExtra("sound")

        ImageHelper.loadStoredImage(this, image, binding.imageUser)

        binding.textUserName.text = name

        mediaPlayer = MediaPlayer().apply {
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            setDataSource(sound)
            setOnCompletionListener {
                stopTimer()
            }
            // Playback cannot start until asynchronous preparation of the data source finishes, so
            // starting is left to this listener.
            setOnPreparedListener(PreparedListener(this, this@VoiceActivity, image, name, sound))
            prepareAsync()
        }

        binding.btnSoundEnd.setOnClickListener {
            onBackPressed()
        }
    }

    // Refreshes the elapsed playback time (mm:ss) every 100 ms.
    private fun startProgressTimer(duration: Int) {
        // Clearing first keeps a single timer running if preparation happens again.
        disposables.clear()
        disposables.add(Observable.interval(0, 100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Example: currentPosition 125400 ms is 125.4 s, so min = floor(2.09) = 2 and sec
                // = floor(5.4) = 5, shown as "02:05".
                val min = floor(mediaPlayer.currentPosition.toDouble() / 1000 / 60).toInt()
                val sec = floor(mediaPlayer.currentPosition.toDouble() / 1000 % 60).toInt()
                binding.textSoundTime.text = String.format("%02d:%02d", min, sec)
            }
        )
    }

    private fun stopTimer() {
        disposables.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The inflated layout's root is reached through one of its child views.
        setContentView(binding.imageUser.rootView)
        // Keeps the display on for as long as this screen is open.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setupPlayer()
    }

    override fun onDestroy() {
        // Disposing the timer first means no tick reads currentPosition after the player is
        // released.
        disposables.clear()
        mediaPlayer.release()
        super.onDestroy()
    }

    private class PreparedListener(
        private val player: MediaPlayer,
        private val activity: VoiceActivity,
        actorImage: String?,
        actorName: String?,
        sound: String?,
    ): MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer?) {
            player.start()
            activity.startProgressTimer(player.duration)
        }
    }
}
