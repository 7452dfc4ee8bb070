/*
 * A click handler that hides the whole scenario-end dialog by setting its root to GONE, whichever
 * view was clicked.
 */
package com.jalnelia.picka.ui.feature.play

import android.view.View
import com.jalnelia.picka.databinding.DialogScenarioEndBinding

class HideGroupClickListener(private val binding: DialogScenarioEndBinding) : View.OnClickListener {

    override fun onClick(view: View) {
        with(binding) {
            root.visibility = View.GONE
        }
    }
}
