/*
 * Builds a non-cancelable dialog with three buttons, each of which takes its label and click
 * callback from a setter. The binding is lazy, but init forces it through setContentView, so the
 * setters always reach attached views.
 */
package com.jalnelia.picka.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.jalnelia.picka.databinding.DialogThreeButtonTypeBinding
import com.jalnelia.picka.util2.DebouncedClickListener

class ThreeButtonDialog(context: Context) : BaseDialog<DialogThreeButtonTypeBinding>(context) {

    val binding by lazy {
        DialogThreeButtonTypeBinding.inflate(LayoutInflater.from(context))
    }

    init {
        this.setCancelable(false)
        this.setContentView(binding.root)
    }

    /**
     * Despite the name, this configures btnCancel.
     */
    fun setPositiveButton(msg: String, listener: (View) -> Unit) {
        binding.btnCancel.apply {
            text = msg
            setOnClickListener(DebouncedClickListener({ listener(it) }))
        }
    }

    /**
     * This configures btnMiddle.
     */
    fun setNegativeButton(msg: String, listener: (View) -> Unit) {
        binding.btnMiddle.apply {
            text = msg
            setOnClickListener(DebouncedClickListener({ listener(it) }))
        }
    }

    /**
     * This configures btnOk.
     */
    fun setNeutralButton(msg: String, listener: (View) -> Unit) {
        binding.btnOk.apply {
            text = msg
            setOnClickListener(DebouncedClickListener({ listener(it) }))
        }
    }

    /**
     * This only dismisses while the dialog is showing, so extra calls do nothing.
     */
    override fun dismiss() {
        if (isShowing)
            super.dismiss()
    }
}
