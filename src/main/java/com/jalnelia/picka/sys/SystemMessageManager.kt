/*
 * Forwards the text to AppHelper.showToast, passing isLong through unchanged.
 */
package com.jalnelia.picka.sys

import com.jalnelia.picka.util.AppHelper

/**
 * Shows a server system message (system/msg) to the player as a toast.
 */
object SystemMessageManager {
    fun showSystemMessage(text: String, isLong: Boolean) {
        AppHelper.showToast(text, isLong = isLong)
    }
}
