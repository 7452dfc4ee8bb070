/*
 * Row helpers: isLocked reports a locked story not yet opened, and setViewsVisible switches
 * several views between VISIBLE and GONE together.
 */
package com.jalnelia.picka.ui.feature.main.story

import android.view.View
import com.jalnelia.picka.sys.state.AppStateStore

/**
 * 잠긴 작품이면서 아직 열리지 않은 작품이면 true
 */
fun isLocked(story: StoryItem): Boolean {
    return story.lock && !AppStateStore.selectedIds.contains(story.scenarioId)
}

fun setViewsVisible(show: Boolean, vararg views: View) {
    if (show) {
        views.forEach { it.visibility = View.VISIBLE }
    } else {
        // GONE rather than INVISIBLE, so hidden views take up no space in the layout.
        views.forEach { it.visibility = View.GONE }
    }
}
