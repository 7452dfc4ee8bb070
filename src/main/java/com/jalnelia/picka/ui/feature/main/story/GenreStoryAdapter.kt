/*
 * Shows the stories of one genre as a flat list of small cards. setItems replaces the whole list
 * and redraws every row. Each row binds its story and shows the thumbnail and lock icon only while
 * isLocked is true. A tap logs a view event tagged "genre" and opens that story's detail screen.
 */
package com.jalnelia.picka.ui.feature.main.story

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.databinding.ItemStorySmallChildBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util.AppHelper

/**
 * genre에 속하는 작품들을 보여주는 Adapter
 */
class GenreStoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private val itemList = ArrayList<StoryItem>()

  /**
   * Nothing is diffed, so notifyDataSetChanged rebinds every visible row even when only one story
   * changed.
   */
  fun setItems(list: List<StoryItem>) {
    itemList.clear()
    itemList.addAll(list)
    notifyDataSetChanged()
  }

  override fun getItemCount() = itemList.size

  /**
   * The cast holds because onCreateViewHolder returns only GenreStoryViewHolder.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as GenreStoryViewHolder).bind(itemList[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding: ItemStorySmallChildBinding = ItemStorySmallChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return GenreStoryViewHolder(binding)
  }

  class GenreStoryViewHolder(private val binding: ItemStorySmallChildBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(story: StoryItem) {
      binding.setStoryItem(story)
      val lock = isLocked(story)
      setViewsVisible(lock, binding.thumbnail, binding.lockIcon)
      // A new listener is set on each bind because holders are recycled, so a click always reports
      // the story the row shows now.
      itemView.setOnClickListener(GenreClickListener(story))
    }

    private class GenreClickListener(private val story: StoryItem) : View.OnClickListener {
      override fun onClick(view: View) {
        // Session values are read when the row is tapped, not when it is bound, so the event
        // carries the current wait state and gold; gold is null while no user info is loaded.
        AnalyticsTracker.logStoryViewed(
          scenarioId = UserSession.scenarioId,
          selectedScenarioId = story.scenarioId,
          isWaiting = UserSession.waitInfo != null,
          gold = AppStateStore.userInfo?.gold,
          from = "genre",
        )
        AppHelper.openStoryDetail(view.context, story.scenarioId)
      }
    }
  }
}
