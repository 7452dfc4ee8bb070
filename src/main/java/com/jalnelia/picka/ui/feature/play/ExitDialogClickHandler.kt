/*
 * Confirm action of an exit dialog. It finishes the play activity, dismisses the dialog, and then
 * calls the activity's exit-complete hook, in that order.
 */
package com.jalnelia.picka.ui.feature.play

import android.view.View
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder

internal class ExitDialogClickHandler(
    private val dialog: AlertDialogBuilder,
    private val activity: PlayActivity
) : Function1<View, Unit> {
    override fun invoke(v: View) {
        activity.finish()
        dialog.dismiss()
        activity.onExitComplete()
    }
}
