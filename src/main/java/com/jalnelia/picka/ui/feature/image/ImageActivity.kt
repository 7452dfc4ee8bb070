/*
 * Shows a full-screen, swipeable gallery of the image paths passed in the launching intent,
 * opening at a given index. UserSession.inBackground stays true from onCreate until onDestroy.
 */
package com.jalnelia.picka.ui.feature.image

import android.os.Bundle
import android.view.MenuItem
import com.jalnelia.picka.databinding.ActivityImageBinding
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.ui.base.BaseActivity

class ImageActivity : BaseActivity() {
    private val binding: ActivityImageBinding by lazy {
        ActivityImageBinding.inflate(layoutInflater, null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initContent()
        UserSession.inBackground = true
    }

    override fun onDestroy() {
        UserSession.inBackground = false
        super.onDestroy()
    }

    private fun initContent() {
        binding.btnBack.setOnClickListener { onBackPressed() }
        // Both extras are optional: a missing list leaves the pager without an adapter, and a
        // missing position starts at index 0.
        val pathList = intent.getStringArrayListExtra("imageList")
        val position = intent.getIntExtra("position", 0)

        pathList?.let {
            binding.photoPager.adapter = ImagePagerAdapter(it)
            binding.photoPager.currentItem = position
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so any menu selection counts as handled, not only home.
        return true
    }
}
