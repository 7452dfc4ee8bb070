/*
 * A click handler that passes the item binding's root to the activity's hideViews, regardless of
 * its current visibility.
 */
package com.jalnelia.picka.ui.feature.play

import android.view.View
import com.jalnelia.picka.databinding.BundleItemBinding

class ShowLayoutClickListener(
    private val binding: BundleItemBinding,
    private val activity: PlayActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(binding) {
            activity.hideViews(root)
        }
    }
}
