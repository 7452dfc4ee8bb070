/*
 * Click callback for a dialog button that only dismisses the given dialog and ignores which view
 * was clicked.
 */
package com.jalnelia.picka.ui.feature.play

import android.view.View
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder

internal class CancelDialogClickHandler(private val dialog: AlertDialogBuilder) : Function1<View, Unit> {
    override fun invoke(v: View) {
        dialog.dismiss()
    }
}
