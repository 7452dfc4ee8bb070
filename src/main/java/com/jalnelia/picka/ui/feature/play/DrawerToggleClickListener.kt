/*
 * Opens the play screen's drawer from the end edge and hides the open-drawer button first, so it
 * is gone before the slide begins.
 */
package com.jalnelia.picka.ui.feature.play

import android.view.Gravity
import android.view.View
import com.jalnelia.picka.databinding.PlayBinding

internal class DrawerToggleClickListener(private val binding: PlayBinding) : View.OnClickListener {
    override fun onClick(v: View) {
        binding.btnOpenDrawer.visibility = View.GONE
        binding.drawerLayout.openDrawer(Gravity.END)
    }
}
