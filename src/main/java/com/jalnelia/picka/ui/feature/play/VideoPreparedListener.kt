/*
 * When the media player is prepared, it records the activity's video URI on the play view model,
 * starts playback and marks the play state RUNNING.
 */
package com.jalnelia.picka.ui.feature.play

import android.media.MediaPlayer

internal class VideoPreparedListener(
    private val mediaPlayer: MediaPlayer,
    private val activity: PlayActivity,
    videoUri: String
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        activity.playViewModel.setPlayUrl(activity.videoUri)
        mediaPlayer.start()
        activity.playViewModel.setStatus(PlayViewModel.PlayState.RUNNING)
    }
}
