/*
 * Holds a story item type, a genre name and a random flag for one story tab.
 */
package com.jalnelia.picka.data.protocol.model

import com.jalnelia.picka.ui.feature.main.story.StoryItemType

data class StoryTab(
    val storyItemType: StoryItemType,
    val genreName: String,
    val isRandom: Boolean
)
