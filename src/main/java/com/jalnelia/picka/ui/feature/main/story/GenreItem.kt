/*
 * Groups the story items shown under a two-string header.
 */
package com.jalnelia.picka.ui.feature.main.story

data class GenreItem(val header: Pair<String, String>, val items: List<StoryItem>)
