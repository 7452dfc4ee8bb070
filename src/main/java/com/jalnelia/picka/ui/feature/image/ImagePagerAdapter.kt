/*
 * Pager adapter that builds one zoomable PhotoView per image path, loading each through
 * ImageHelper only when its page is created.
 */
package com.jalnelia.picka.ui.feature.image

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.github.chrisbanes.photoview.PhotoView
import com.jalnelia.picka.util.ImageHelper

class ImagePagerAdapter(private val imageList: List<String>) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return imageList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Each page's key object is the view itself, so this is a direct comparison, and
        // destroyItem relies on the same cast.
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val photoView = PhotoView(container.context).apply {
            // Caps zooming at twice the base scale.
            maximumScale = 2.0f
        }
        ImageHelper.loadPlainImage(container.context, imageList[position], photoView)

        container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT)
        return photoView
    }
}
