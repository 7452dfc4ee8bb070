/*
 * Lets a caller implement only onAnimationEnd, since start and repeat are already no-ops;
 * onAnimationEnd stays abstract.
 */
package com.jalnelia.picka.ui.feature.play

import android.view.animation.Animation

/**
 * Animation.AnimationListener with empty start and repeat callbacks; subclasses give onAnimationEnd.
 */
abstract class AnimationListenerAdapter : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}
