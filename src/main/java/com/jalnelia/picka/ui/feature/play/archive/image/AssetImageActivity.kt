/*
 * Shows a single archive asset full screen, with the file path and heading read from the intent
 * extras "image" and "title". onCreate inflates the binding, sets it as content and calls
 * setupView, which routes by file extension: json paths go to the Lottie view, all others to an
 * image view. showImage compares the space below the top bar with the image's scaled height to
 * choose between a fixed and a scrolling image view.
 */
package com.jalnelia.picka.ui.feature.play.archive.image

import android.os.Bundle
import android.view.View
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.databinding.ActivityAssetImageBinding
import com.jalnelia.picka.util.ImageHelper
import com.jalnelia.picka.util2.getFileExtension

class AssetImageActivity : BaseActivity() {
    private val binding by lazy {
        ActivityAssetImageBinding.inflate(layoutInflater, null, false)
    }
    /**
     * Null when the intent has no "image" extra; showImage then passes an empty string to the
     * height calculation.
     */
    private val imagePath by lazy { intent.getStringExtra("image") }
    private val title: String? by lazy { intent.getStringExtra("title") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupView()
    }

    private fun setupView() {
        binding.lifecycleOwner = this
        binding.textTitle.text = title
        binding.buttonBack.setOnClickListener { onBackPressed() }
        // Lottie animations come as json files, everything else is shown as an image
        if (imagePath?.let { it.getFileExtension() } == "json") playLottie() else showImage()
    }

    private fun showImage() {
        val screenHeight = resources.displayMetrics.heightPixels
        val topLayoutHeight = binding.layoutTop.layoutParams.height
        // Free vertical space in pixels, for example a 2000 px screen with a 200 px top bar leaves
        // 1800.
        val imageViewHeight = screenHeight - topLayoutHeight
        // Images taller than the free space are shown in the scrolling view
        val isPrimary =
            imageViewHeight > ImageHelper.calculateScaledHeight(imageUrl = imagePath.orEmpty())

        if (isPrimary) {
            binding.imageAsset.visibility = View.VISIBLE
            ImageHelper.loadDownsampledImage(this, imagePath, binding.imageAsset)
        } else {
            binding.nestedScrollImage.visibility = View.VISIBLE
            ImageHelper.loadDownsampledImage(this, imagePath, binding.imageAssetScrolling)
        }
    }

    private fun playLottie() {
        binding.lottieAnimation.visibility = View.VISIBLE
        binding.lottieAnimation.setAnimationFromUrl(imagePath)
        binding.lottieAnimation.playAnimation()
    }
}
