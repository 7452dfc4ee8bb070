/*
 * Builds a non-cancelable alert dialog whose title, text, icon and confirm button are set on a
 * view-bound layout, and lets callers append extra buttons at runtime. The binding is lazy, but
 * init forces it through setContentView, so every setter writes into views that are already
 * attached.
 */
package com.jalnelia.picka.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.jalnelia.picka.R
import com.jalnelia.picka.databinding.DefaultDialogBinding
import com.jalnelia.picka.util2.DebouncedClickListener

class AlertDialogBuilder(context: Context) : BaseDialog<DefaultDialogBinding>(context) {
    /**
     * The layout is inflated with no parent, from the dialog's own context.
     */
    val binding by lazy {
        DefaultDialogBinding.inflate(LayoutInflater.from(context))
    }

    init {
        this.setCancelable(false)
        this.setContentView(binding.root)
    }

    fun setSpannedContents(contents: Spanned) {
        binding.textContents.text = contents
    }

    fun setContents(contents: String) {
        binding.textContents.text = contents
    }

    /**
     * This does nothing while the dialog is hidden, so calling dismiss twice or before show is
     * harmless.
     */
    override fun dismiss() {
        if (isShowing)
            super.dismiss()
    }

    fun setIconResource(filter: Int) {
        binding.iconImage.setImageResource(filter)
    }

    fun setConfirmButton(msg: String, listener: (View) -> Unit) {
        binding.btnOk.apply {
            text = msg
            setOnClickListener(DebouncedClickListener({ listener(it) }))
        }
    }

    @SuppressLint("InflateParams")
    fun addButton(msg: String, listener: (View) -> Unit) {
        // The button is inflated with a null parent, so its layout params have to be assigned by
        // hand before it is added.
        val button = layoutInflater.inflate(R.layout.dialog_button, null) as Button
        // ConstraintSet addresses views by id, so each added button needs a fresh one.
        button.id = View.generateViewId()
        button.text = msg
        button.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        button.setOnClickListener(DebouncedClickListener({ listener(it) }))
        binding.layoutDefaultDialog.addView(button)

        ConstraintSet().apply {
            // Cloning first copies every existing child's constraints, so applyTo keeps them and
            // only adds the new button's links.
            clone(binding.layoutDefaultDialog)
            connect(button.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            connect(button.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            connect(button.id, ConstraintSet.TOP, binding.divider2.id, ConstraintSet.BOTTOM, 0)
            // Each call re-points divider2's bottom at the newest button, linking the two
            // vertically.
            connect(binding.divider2.id, ConstraintSet.BOTTOM, button.id, ConstraintSet.TOP, 0)
            connect(button.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            // A width of 0 means match constraint, so the button stretches from the parent's start
            // to its end.
            constrainWidth(button.id, 0)
            applyTo(binding.layoutDefaultDialog)
        }
    }

    fun setTitle(title: String) {
        binding.textTitle.apply {
            text = title
            visibility = View.VISIBLE
        }
    }
}
