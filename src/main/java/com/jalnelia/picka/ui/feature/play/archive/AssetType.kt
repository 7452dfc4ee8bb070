/*
 * Five archive asset kinds kept as plain constants; the enum itself stores no resourceType codes.
 */
package com.jalnelia.picka.ui.feature.play.archive

/**
 * Kind of archive asset, from the server's resourceType (200 image, 300 sound, 500 video,
 * 510 face call, 310 voice call).
 */
enum class AssetType {
    IMAGE, SOUND, VIDEO, CALL_FACE, CALL_VOICE
}
