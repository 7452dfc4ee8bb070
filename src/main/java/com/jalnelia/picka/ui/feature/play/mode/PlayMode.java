package com.jalnelia.picka.ui.feature.play.mode;

/**
 * Subclasses define what happens when playback starts and when it pauses.
 */
public abstract class PlayMode {
    public abstract void onPlay();

    public abstract void onPause();
}
