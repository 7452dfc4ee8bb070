/*
 * Describes one story entry: its type, scenario id, title, image, genres and lock flag.
 */
package com.jalnelia.picka.ui.feature.main.story

data class StoryItem(
        val type: StoryItemType,
        val scenarioId: Int,
        val title: String,
        val image: String,
        var genre: List<String>,
        val lock: Boolean
)
