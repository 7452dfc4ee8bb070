package com.jalnelia.picka.ui.feature.play.mode;

/**
 * Subclasses define the style applied when the mode is switched on and when it is switched off.
 */
public abstract class PlayMode {
    public abstract void applyOn();

    public abstract void applyOff();
}
