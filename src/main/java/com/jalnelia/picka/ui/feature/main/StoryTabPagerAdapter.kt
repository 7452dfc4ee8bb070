/*
 * Builds one page per StoryTab, each a RecyclerView whose layout and data depend on the tab's item
 * type. Big tabs list a group from AppStateStore.storyGroups, normal tabs show a two-column grid
 * from storyCategories, and both are matched by genre name. Other types list every storyItem that
 * has content, shuffled on random tabs. Each page root is tagged with its position, and the number
 * of stories read for that page goes into itemCounts.
 */
package com.jalnelia.picka.ui.feature.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import com.jalnelia.picka.data.protocol.model.StoryTab
import com.jalnelia.picka.databinding.ItemStoryPageBinding
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.custom.SpacingItemDecoration
import com.jalnelia.picka.ui.feature.main.story.StoryAdapter
import com.jalnelia.picka.ui.feature.main.story.StoryItemType

class StoryTabPagerAdapter(private val context: Context, private val tabList: List<StoryTab>) : PagerAdapter() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Maps a page position to the story count recorded when that page was last built. Recreating a
     * page overwrites its entry, and destroying a page never removes it.
     */
    private val itemCounts = mutableMapOf<Int, Int>()

    override fun getCount(): Int {
        return tabList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj as View
    }

    /**
     * The genre name is the label the tab strip shows.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return tabList[position].genreName
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val type = tabList[position].storyItemType
        val title = tabList[position].genreName
        val isRandom = tabList[position].isRandom

        when (type) {
            StoryItemType.big -> {
                // Each pair holds (stories, title). first throws NoSuchElementException when no
                // group's title equals the tab's genre name.
                val storyGroup = AppStateStore.storyGroups.first { it.second == title }
                itemCounts[position] = storyGroup.first.size
                // The view is not attached during inflation because addView attaches it below.
                val binding = ItemStoryPageBinding.inflate(inflater, container, false)
                binding.listStory.layoutManager = LinearLayoutManager(context)
                binding.listStory.adapter = StoryAdapter(type).apply {
                    setItems(storyGroup.first)
                }
                binding.root.tag = position
                container.addView(binding.root)
                return binding.root
            }
            StoryItemType.normal -> {
                val storyGroup = AppStateStore.storyCategories.first { it.second == title }
                itemCounts[position] = storyGroup.first.size
                val binding = ItemStoryPageBinding.inflate(inflater, container, false)
                binding.listStory.layoutManager = GridLayoutManager(context, 2)
                // The list is freshly inflated on every call, so the decoration is added once per
                // list and does not stack.
                binding.listStory.addItemDecoration(SpacingItemDecoration(2, 16))
                binding.listStory.adapter = StoryAdapter(type).apply {
                    setItems(storyGroup.first)
                }
                binding.root.tag = position
                container.addView(binding.root)
                return binding.root
            }
            else -> {
                val items = AppStateStore.storyItems
                // This counts all storyItems before the empty ones are filtered out. With 10 items
                // of which 3 are empty, it records 10 while the adapter gets 7.
                itemCounts[position] = items.size
                val binding = ItemStoryPageBinding.inflate(inflater, container, false)
                binding.listStory.layoutManager = LinearLayoutManager(context)
                binding.listStory.adapter = StoryAdapter(type).apply {
                    // Only items with content are shown, shuffled for random tabs
                    setItems(
                        items.filter { it.items.isNotEmpty() }.run {
                            // shuffled makes a new order each time the page is built, so a random
                            // tab reorders whenever it is recreated.
                            if (isRandom) shuffled() else this
                        }
                    )
                }
                binding.root.tag = position
                container.addView(binding.root)
                return binding.root
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Only the view is removed; the entry in itemCounts remains.
        container.removeView(obj as View)
    }
}
