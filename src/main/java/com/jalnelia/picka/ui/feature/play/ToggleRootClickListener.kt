/*
 * A click handler that toggles an item's root through the activity: a visible root is hidden,
 * while an invisible or gone one is shown.
 */
package com.jalnelia.picka.ui.feature.play

import android.view.View
import com.jalnelia.picka.databinding.BundleItemBinding

class ToggleRootClickListener(
    private val binding: BundleItemBinding,
    private val activity: PlayActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(binding) {
            if (root.visibility == View.VISIBLE) {
                activity.hideViews(root)
            } else {
                activity.showViews(root)
            }
        }
    }
}
