/*
 * Non-cancelable notice popup that shows a stored image with a toggle, and records that toggle in
 * Account when dismissed. NoticeBindingFactory inflates the binding lazily from the constructor
 * context; init attaches it, clears the window background and wires the toggle before callers set
 * listeners or the image.
 */
package com.jalnelia.picka.ui.feature.main

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.databinding.DialogNoticeBinding
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper

class NoticeDialog(context: Context) : Dialog(context) {
    private val binding by lazy(NoticeBindingFactory(context))
    /**
     * Flipped by btnStopShowToday and read only in dismiss.
     */
    var isChecked = false

    init {
        setCancelable(false)
        setContentView(binding.root)
        window!!.setBackgroundDrawable(AppHelper.getDrawable(android.R.color.transparent))
        setupCheckbox()
    }

    private fun setupCheckbox() {
        binding.btnStopShowToday.setOnClickListener {
            isChecked = !isChecked
            // The check icon is swapped to match the new state on each tap.
            if (isChecked) {
                ImageHelper.loadDrawableResource(
                    it.context,
                    R.drawable.ic_check_activated,
                    binding.imageChecked
                )
            } else {
                ImageHelper.loadDrawableResource(
                    it.context,
                    R.drawable.ic_check_deactivated,
                    binding.imageChecked
                )
            }
        }
    }

    fun setOnConfirmListener(listener: (View) -> Unit) {
        binding.btnCancel.setOnClickListener(ClickListenerAdapter(listener))
    }

    fun setOnCloseListener(listener: (View) -> Unit) {
        binding.btnOk.setOnClickListener(ClickListenerAdapter(listener))
    }

    fun showNotice(context: Context, imageUrl: String) {
        // Loads with the caller's context, not the dialog's own.
        ImageHelper.loadStoredImage(context, imageUrl, binding.imageNotice)
    }

    override fun dismiss() {
        // The isShowing guard means a repeated dismiss neither dismisses again nor rewrites the
        // stored flag and time.
        if (isShowing) {
            super.dismiss()
            if (isChecked) {
                Account.isCheckedStopNotice = true
                // Stored as epoch milliseconds at the moment of dismissal.
                Account.stopNoticeCheckedTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * A () -> DialogNoticeBinding function object, so it can be passed straight to lazy as its
     * initializer.
     */
    private class NoticeBindingFactory(
        private val context: Context
    ) : () -> DialogNoticeBinding {
        override fun invoke(): DialogNoticeBinding {
            return DialogNoticeBinding.inflate(LayoutInflater.from(context))
        }
    }
}
