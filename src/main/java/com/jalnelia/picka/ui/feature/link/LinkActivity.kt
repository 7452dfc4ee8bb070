/*
 * Shows one downsampled image with a caption, both taken from the launching intent; tapping
 * linkImage closes the screen.
 */
package com.jalnelia.picka.ui.feature.link

import android.os.Bundle
import com.jalnelia.picka.databinding.ActivityLinkBinding
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.util.ImageHelper

class LinkActivity : BaseActivity() {
    private val binding: ActivityLinkBinding by lazy {
        ActivityLinkBinding.inflate(layoutInflater, null, false)
    }

    /**
     * Read lazily on first use in onCreate; either value is null if its extra is absent, and a
     * null title shows empty text.
     */
    private val imageUrl by lazy { intent.getStringExtra("image") }
    private val title by lazy { intent.getStringExtra("title") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ImageHelper.loadDownsampledImage(this, imageUrl, binding.linkPhoto)
        binding.linkText.text = title
        binding.linkImage.setOnClickListener { onBackPressed() }
    }
}
