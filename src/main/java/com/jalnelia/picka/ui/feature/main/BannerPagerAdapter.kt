/*
 * Builds one banner page per StoryBanner for a ViewPager. Each page shows the banner image and, on
 * tap, logs the click and then routes by the banner's target string: it opens settings, a story
 * detail, a web view, or switches the story tab through the shared StoryViewModel. Pages are added
 * to the container when created and removed when destroyed, and each page's root view is also its
 * page key.
 */
package com.jalnelia.picka.ui.feature.main

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.jalnelia.picka.R
import com.jalnelia.picka.data.protocol.model.StoryBanner
import com.jalnelia.picka.databinding.ItemStoryBannerBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.ui.feature.main.story.StoryViewModel
import com.jalnelia.picka.ui.feature.setting.SettingActivity
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper

class BannerPagerAdapter(private val bannerList: List<StoryBanner>, private val storyViewModel: StoryViewModel) : PagerAdapter() {
    /**
     * This only ever holds the page inflated most recently; each click listener keeps its own
     * banner and context, so overwriting it leaves earlier pages working.
     */
    private lateinit var binding: ItemStoryBannerBinding

    override fun getCount(): Int {
        return bannerList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj as View
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        binding = ItemStoryBannerBinding.inflate(inflater)
        val context = binding.root.context
        val banner = bannerList[position]
        binding.imageBanner.setOnClickListener {
            AnalyticsTracker.logStoryBannerClick(banner.target, banner.scenarioId, banner.eventName)
            // A target matching no branch is still logged but does nothing.
            when (banner.target) {
                "setting" -> {
                    context.startActivity(Intent(context, SettingActivity::class.java))
                }
                "story" -> AppHelper.openStoryDetail(context, banner.scenarioId)
                "story_tab" -> {
                    storyViewModel.setTabTitle(banner.title)
                }
                "web" -> {
                    // A banner with no url passes an empty string to the web view.
                    AppHelper.openWebView(context, banner.url ?: "", AppHelper.getString(R.string.title_webview_event))
                }
            }
        }
        ImageHelper.loadStoredImage(context, banner.image, binding.imageBanner)
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        container.removeView(view)
    }
}
