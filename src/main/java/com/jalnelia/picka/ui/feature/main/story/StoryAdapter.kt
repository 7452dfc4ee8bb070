/*
 * Draws a whole list in one of three row layouts, chosen by the type given at construction rather
 * than per item. Big and normal rows bind a StoryItem. Any other type binds a GenreItem, whose
 * stories go into a nested GenreStoryAdapter. Items are stored as Any, so the caller must pass
 * elements that match the type, or the casts in onBindViewHolder throw ClassCastException. Taps on
 * big and normal rows log a view event tagged with their layout and open the story detail.
 */
package com.jalnelia.picka.ui.feature.main.story

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.databinding.ItemStoryBigBinding
import com.jalnelia.picka.databinding.ItemStoryNormalBinding
import com.jalnelia.picka.databinding.StorySmallBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util.AppHelper

/**
 * 작품의 종류마다 보여지는 모양이 다른 어댑터
 */
class StoryAdapter(private val type: StoryItemType) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Untyped so that one adapter class can hold either StoryItem or GenreItem; which one is decided
   * by the constructor's type.
   */
  private val items = ArrayList<Any>()

  fun setItems(list: List<Any>) {
    items.clear()
    items.addAll(list)
    notifyDataSetChanged()
  }

  override fun getItemCount() = items.size

  override fun getItemViewType(position: Int): Int {
    // Position is ignored, so every row gets the same view type; for example StoryItemType.normal
    // gives 2 for all rows.
    return when (type) {
      StoryItemType.big -> TYPE_BIG
      StoryItemType.normal -> TYPE_NORMAL
      else -> TYPE_GENRE
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The type is worked out again from the constructor's type, so it always matches the viewType
    // that created this holder.
    val itemType = getItemViewType(position)

    when (itemType) {
      TYPE_BIG -> {
        (holder as BigViewHolder).bind(items[position] as StoryItem)
      }
      TYPE_NORMAL -> {
        (holder as NormalViewHolder).bind(items[position] as StoryItem)
      }
      TYPE_GENRE -> {
        (holder as GenreViewHolder).bind(items[position] as GenreItem)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val holder: RecyclerView.ViewHolder

    when (viewType) {
      TYPE_BIG -> {
        val binding = ItemStoryBigBinding.inflate(inflater, parent, false)
        holder = BigViewHolder(binding)
      }
      TYPE_NORMAL -> {
        val binding = ItemStoryNormalBinding.inflate(inflater, parent, false)
        holder = NormalViewHolder(binding)
      }
      else -> {
        // Every view type other than big or normal gets the small genre layout, which matches
        // TYPE_GENRE.
        val binding = StorySmallBinding.inflate(inflater, parent, false)
        holder = GenreViewHolder(binding)
      }
    }
    return holder
  }

  /**
   * These values only need to differ from each other; RecyclerView uses them to pool and reuse
   * holders.
   */
  companion object {
    private const val TYPE_BIG = 1
    private const val TYPE_NORMAL = 2
    private const val TYPE_GENRE = 3
  }

  class BigViewHolder(private val binding: ItemStoryBigBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(story: StoryItem) {
      // Big rows are bound without the lock check that normal rows apply.
      binding.setViewModel(story)
      itemView.setOnClickListener(BigClickListener(story))
    }

    private class BigClickListener(private val story: StoryItem) : View.OnClickListener {
      override fun onClick(view: View) {
        AnalyticsTracker.logStoryViewed(
          scenarioId = UserSession.scenarioId,
          selectedScenarioId = story.scenarioId,
          isWaiting = UserSession.waitInfo != null,
          gold = AppStateStore.userInfo?.gold,
          from = "big",
        )
        AppHelper.openStoryDetail(view.context, story.scenarioId)
      }
    }
  }

  class NormalViewHolder(private val binding: ItemStoryNormalBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(story: StoryItem) {
      binding.setStory(story)
      // When the story is locked, the story image and badge are shown; otherwise both are set to
      // GONE.
      val lock = isLocked(story)
      setViewsVisible(lock, binding.imageStory, binding.imageBadge)
      // The listener is replaced on each bind so that a recycled holder opens the story it shows
      // now.
      itemView.setOnClickListener(NormalClickListener(story))
    }

    private class NormalClickListener(private val story: StoryItem) : View.OnClickListener {
      override fun onClick(view: View) {
        AnalyticsTracker.logStoryViewed(
          scenarioId = UserSession.scenarioId,
          selectedScenarioId = story.scenarioId,
          isWaiting = UserSession.waitInfo != null,
          gold = AppStateStore.userInfo?.gold,
          from = "normal",
        )
        AppHelper.openStoryDetail(view.context, story.scenarioId)
      }
    }
  }

  class GenreViewHolder(private val binding: StorySmallBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(genreItem: GenreItem) {
      binding.setStoryListener(genreItem)
      // A fresh nested adapter is built on every bind, so a recycled row drops the previous
      // genre's adapter and never shows stale stories.
      val adapter = GenreStoryAdapter()
      adapter.setItems(genreItem.items)
      binding.storyList.adapter = adapter
    }
  }
}
