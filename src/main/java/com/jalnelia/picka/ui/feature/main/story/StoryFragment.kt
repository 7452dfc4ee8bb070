/*
 * Hosts the story screen, made of a genre pager with a tab strip built from
 * AppStateStore.storyTabs, plus a banner pager. It shares StoryViewModel with its activity. Each
 * page change pushes the position there and clears the tab title, and a non-empty tabTitle selects
 * the tab with the same genre name. Custom tab views start bold coral for tab 0 and regular grey
 * for the rest, and TabSelectionListener restyles them as the selection moves. onViewCreated runs
 * setupTabs before observeViewModel, so the tabs exist before any title can select one.
 */
package com.jalnelia.picka.ui.feature.main.story

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalnelia.picka.R
import com.jalnelia.picka.databinding.FragmentStoryBinding
import com.jalnelia.picka.databinding.ItemShopTabDefaultBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.base.BaseFragment
import com.jalnelia.picka.ui.feature.main.BannerPagerAdapter
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.ui.feature.main.StoryTabPagerAdapter
import com.jalnelia.picka.util.AppHelper

class StoryFragment : BaseFragment<FragmentStoryBinding>() {
    /**
     * Scoped to the activity, so any other caller of activityViewModels in the same activity gets
     * this same instance.
     */
    private val storyViewModel: StoryViewModel by activityViewModels()
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            storyViewModel.setPosition(position)
            // An empty title is ignored by the tabTitle observer, so after a swipe only a new
            // non-empty title moves the tabs.
            storyViewModel.setTabTitle("")
        }
    }
    private val tabSelectionListener = TabSelectionListener()

    /**
     * Only position 0 starts with the selected style, which matches the pager's first page; with
     * three genres, tab 0 is bold coral and tabs 1 and 2 are regular grey.
     */
    private fun createTabView(position: Int): View {
        val genreName = AppStateStore.storyTabs[position].genreName
        val tabBinding = ItemShopTabDefaultBinding.inflate(LayoutInflater.from(context))
        tabBinding.textProductTitle.text = genreName
        tabBinding.textProductTitle.textSize = 16f
        val typefaceRes: Int
        val colorRes: Int
        if (position == 0) {
            typefaceRes = R.font.spoqa_bold
            colorRes = R.color.colorCoral
        } else {
            typefaceRes = R.font.spoqa_regular
            colorRes = R.color.grey66
        }
        tabBinding.textProductTitle.typeface = AppHelper.getFont(typefaceRes)
        tabBinding.textProductTitle.setTextColor(AppHelper.getColor(colorRes))
        return tabBinding.root
    }


    override fun setupTabs() {
        // Lets data-binding expressions observe LiveData with this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.setFragment(storyViewModel)

        // The cast throws ClassCastException if the host activity is not MainActivity.
        binding.pagerStory.adapter = StoryTabPagerAdapter(activity as MainActivity, AppStateStore.storyTabs)
        binding.pagerStory.addOnPageChangeListener(pageChangeListener)

        val tabLayout = binding.mainTabs
        // setupWithViewPager rebuilds the tabs from the pager adapter, so the custom views have to
        // be attached after this call.
        tabLayout.setupWithViewPager(binding.pagerStory)
        tabLayout.addOnTabSelectedListener(tabSelectionListener)
        for (i in 0..tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.customView = createTabView(i)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
        observeViewModel()
        // The pager does not call onPageSelected for the page shown at start, so the first
        // position is pushed by hand.
        storyViewModel.setPosition(binding.pagerStory.currentItem)
    }

    override fun observeViewModel() {
        // Each new banner list replaces the banner pager adapter and links the indicator tabs to
        // it again.
        storyViewModel.banners.observe(viewLifecycleOwner, { banners ->
            val bindingPages = binding.pagerBanner
            val bannerViewPagerAdapter = BannerPagerAdapter(banners, storyViewModel)
            bindingPages.adapter = bannerViewPagerAdapter
            binding.storyTabs.setupWithViewPager(binding.pagerBanner)
        })

        storyViewModel.tabTitle.observe(viewLifecycleOwner, { t ->
            if (t.isNullOrEmpty()) {
                return@observe
            }
            // Tab 0 is the default when no genre name matches. If names repeat, the last match
            // wins; a title matching indices 1 and 3 selects 3.
            var position = 0
            val list = AppStateStore.storyTabs
            for (i in list.indices) {
                if (list[i].genreName == t) {
                    position = i
                }
            }
            // Selecting a tab moves the linked pager, and if the page changes, onPageSelected
            // clears the title again.
            binding.mainTabs.getTabAt(position)?.select()
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The binding must exist before onViewCreated, because setupTabs reads it there.
        binding = FragmentStoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        // Tab label when this fragment is a page of the my-info tabs.
        const val title = "스토리"
    }

    /**
     * Gives the tabs the same styles as createTabView: bold coral for the selected tab and regular
     * grey for the one left.
     */
    private class TabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabUnselected(tabLayoutTab: TabLayout.Tab?) {
            // Tabs without the custom title view are left unstyled.
            val textProductTitle = tabLayoutTab?.customView?.findViewById<TextView>(R.id.text_product_title)
            if (textProductTitle != null) {
                textProductTitle.typeface = AppHelper.getFont(R.font.spoqa_regular)
                textProductTitle.setTextColor(AppHelper.getColor(R.color.grey66))
            }
        }

        override fun onTabSelected(tabLayoutTab: TabLayout.Tab?) {
            val textProductTitle = tabLayoutTab?.customView?.findViewById<TextView>(R.id.text_product_title)
            if (textProductTitle != null) {
                textProductTitle.typeface = AppHelper.getFont(R.font.spoqa_bold)
                textProductTitle.setTextColor(AppHelper.getColor(R.color.colorCoral))
            }
            // Logged on every selection, including ones made in code by the tabTitle observer; the
            // text comes from the tab itself, and a null tab logs the string "null".
            AnalyticsTracker.logStoryMenuClick(tabLayoutTab?.text.toString())
        }

        override fun onTabReselected(tabLayoutTab: TabLayout.Tab?) {
        }

    }
}
