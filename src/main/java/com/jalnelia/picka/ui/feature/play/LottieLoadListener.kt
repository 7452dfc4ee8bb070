/*
 * Starts playing the given Lottie view once its composition has finished loading.
 */
package com.jalnelia.picka.ui.feature.play

import com.airbnb.lottie.LottieAnimationView

internal class LottieLoadListener(private val view: LottieAnimationView) : com.airbnb.lottie.LottieListener<com.airbnb.lottie.LottieComposition> {
    override fun onResult(composition: com.airbnb.lottie.LottieComposition) {
        view.playAnimation()
    }
}
