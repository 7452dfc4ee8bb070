/*
 * Pairs a View with a callback that receives a View.
 */
package com.jalnelia.picka.ui.model

import android.view.View

data class ViewAction(
    val view : View,
    val action : (View) -> Unit
) {
    override fun toString(): String {
        return "ViewAction(view=$view, action=$action)"
    }

}
