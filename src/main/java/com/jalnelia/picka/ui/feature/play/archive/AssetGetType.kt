/*
 * Three ownership states of an archive asset, with ordinals running from OPEN 0 to LOCKED 2.
 */
package com.jalnelia.picka.ui.feature.play.archive

/**
 * Whether the user has an archive asset: opened in the current play, from a past play, or not
 * yet (locked).
 */
enum class AssetGetType {
    OPEN, PAST, LOCKED
}
