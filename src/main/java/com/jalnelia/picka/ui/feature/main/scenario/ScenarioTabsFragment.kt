/*
 * Hosts three pages (story, ending book and history) in a ViewPager joined to a TabLayout, and
 * reports tab choices to analytics. The binding is inflated in onCreateView. onViewCreated then
 * builds the pager and tabs before calling onViewReady, which does nothing here.
 */
package com.jalnelia.picka.ui.feature.main.scenario

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.jalnelia.picka.databinding.FragmentMyinfoBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.ui.base.BaseFragment
import com.jalnelia.picka.ui.feature.endingbook.EndingBookFragment
import com.jalnelia.picka.ui.feature.main.MainPagerAdapter
import com.jalnelia.picka.ui.feature.main.story.StoryFragment

/**
 * 시나리오 탭 프래그먼트
 * 스토리, 엔딩북, 히스토리 탭 관리
 */
class ScenarioTabsFragment : BaseFragment<FragmentMyinfoBinding>() {

    // ══════════════════════════════════════════════════════════════
    // Lifecycle
    // ══════════════════════════════════════════════════════════════

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyinfoBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
        onViewReady()
    }

    // ══════════════════════════════════════════════════════════════
    // Tab Setup
    // ══════════════════════════════════════════════════════════════

    /**
     * 탭을 설정합니다.
     */
    override fun setupTabs() {
        binding.pagerTabs.run {
            // The child fragment manager scopes the pages to this fragment. The order of the add
            // calls fixes the tab positions as 0, 1 and 2.
            adapter = MainPagerAdapter(childFragmentManager).apply {
                addFragment(StoryFragment(), StoryFragment.title)
                addFragment(EndingBookFragment(), "엔딩 북")
                addFragment(HistoryFragment(), "히스토리")
            }
            // With three pages, a limit of 3 keeps every page alive while switching tabs, so none
            // is recreated.
            offscreenPageLimit = 3
        }

        binding.tabLayout.run {
            setupWithViewPager(binding.pagerTabs)
            // Registered after setupWithViewPager, so only selections made after setup are logged.
            addOnTabSelectedListener(ScenarioTabListener())
        }
    }

    /**
     * View 생성 완료 후 초기화
     */
    override fun onViewReady() {
    }

    // ══════════════════════════════════════════════════════════════
    // Tab Listeners
    // ══════════════════════════════════════════════════════════════

    /**
     * 탭 선택 시 분석 이벤트를 기록하는 리스너
     */
    class ScenarioTabListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // The position is sent as text, for example "2" when the history tab is chosen.
            AnalyticsTracker.logMyInfoMenuClick(tab.position.toString())
        }

        /**
         * Leaving a tab, or tapping the selected tab again, logs nothing.
         */
        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }
}
