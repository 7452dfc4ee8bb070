package com.jalnelia.picka.ui.feature.main.story

/**
 * Card size of a story tab; names are the server's tab types ("list" tabs use small).
 */
enum class StoryItemType {
    /**
     * Declared from largest to smallest, so big has ordinal 0.
     */
    big,
    normal,
    small
}
