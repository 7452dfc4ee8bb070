/*
 * Click callback that dismisses the given dialog and does nothing with the clicked view.
 */
package com.jalnelia.picka.ui.feature.play

import android.view.View
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder

internal class DialogDismissClickListener(private val dialog: AlertDialogBuilder) : Function1<View, Unit> {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
