/*
 * Builds an ExoPlayer for the URL in the launching intent and feeds it a progressive source whose
 * data comes through MediaCache's cache data source factory. A loading spinner shows until the
 * player first reports ready. The player lives from onCreate to onDestroy.
 */
package com.jalnelia.picka.ui.feature.media

import android.net.Uri
import android.os.Bundle
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.jalnelia.picka.databinding.ActivityVideoBinding
import com.jalnelia.picka.media.MediaCache
import com.jalnelia.picka.ui.base.BaseActivity

/**
 * Plays the video at the "url" extra (message videos, archive videos) through the media cache.
 */
class VideoActivity : BaseActivity() {
    private val binding by lazy { ActivityVideoBinding.inflate(layoutInflater, null, false) }
    private var player: SimpleExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val url = intent.getStringExtra("url").orEmpty()
        val source = ProgressiveMediaSource.Factory(MediaCache.createCacheDataSourceFactory(applicationContext))
            .createMediaSource(MediaItem.fromUri(Uri.parse(url)))
        player = SimpleExoPlayer.Builder(this).build().apply {
            // The true argument resets playback to the start of the new source.
            setMediaSource(source, true)
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    if (state == Player.STATE_READY) binding.progressLoading.hide()
                }
            })
            playWhenReady = true
            prepare()
        }
        binding.playerView.player = player
        binding.progressLoading.show()
    }

    override fun onDestroy() {
        player?.release()
        // Cleared so nothing touches the released player afterwards.
        player = null
        super.onDestroy()
    }
}
