/*
 * Adapts a (View) -> Unit lambda to View.OnClickListener, forwarding each click.
 */
package com.jalnelia.picka.ui.feature.main

import android.view.View

class ClickListenerAdapter(private val listener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        listener(view)
    }
}
