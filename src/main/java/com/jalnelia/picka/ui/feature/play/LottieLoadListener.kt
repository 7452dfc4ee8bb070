package com.jalnelia.picka.ui.feature.play

import com.airbnb.lottie.LottieAnimationView

internal class LottieLoadListener(private val view: LottieAnimationView) : com.airbnb.lottie.j_2 {
    override fun a(composition: com.airbnb.lottie.d_2) {
        view.s()
    }
}
