/*
 * Modal rounded dialog for the gacha roulette. Its image, button text, background and click
 * behaviour follow one of four state constants passed to setState. The layout binding is inflated
 * lazily on first access, which happens in init. The dialog cannot be cancelled, so back presses
 * and outside touches do not close it.
 */
package com.jalnelia.picka.ui.feature.shop.gacha

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import com.jalnelia.picka.R
import com.jalnelia.picka.databinding.DialogGachaBinding
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper

class GachaDialog(context: Context) : Dialog(context) {
    val binding: DialogGachaBinding by lazy {
        DialogGachaBinding.inflate(LayoutInflater.from(context))
    }

    init {
        setCancelable(false)
        setContentView(binding.root)
        window!!.setBackgroundDrawable(AppHelper.getDrawable(R.drawable.rounded_rectangle_coral))
    }

    private fun showRouletteImage(@DrawableRes image: Int) {
        ImageHelper.loadDrawableResource(context, image, binding.imageRoulette)
    }

    /**
     * Skipped when the dialog is not showing, so repeated or early calls do nothing.
     */
    override fun dismiss() {
        if (isShowing) {
            super.dismiss()
        }
    }

    /**
     * Values other than the four constants change nothing. READY and COUPON only set text and
     * background and leave the button's click listener as it is. After RUNNING or OPEN_NEXT clear
     * the listener, the caller must attach a new one for the button to respond again.
     */
    fun setState(state: Int) {
        binding.apply {
            when (state) {
                STATE_READY -> {
                    showRouletteImage(ROULETTE_DEFAULT_IMAGE)
                    btnGacha.text = AppHelper.getString(R.string.gacha_btn_open)
                    btnGacha.setBackgroundResource(R.drawable.rounded_rectangle_white_25)
                }
                STATE_RUNNING -> {
                    btnGacha.text = AppHelper.getString(R.string.gacha_btn_running)
                    btnGacha.setBackgroundResource(R.drawable.rounded_rectangle_dim_white_25)
                    btnGacha.setOnClickListener(null)
                }
                // Unlike READY, this state also reveals the two open-next texts, and no state here
                // hides them again.
                STATE_OPEN_NEXT -> {
                    showRouletteImage(DEACTIVATED_IMAGE)
                    textGachaOpenNext.visibility = View.VISIBLE
                    textGachaOpenNextContents.visibility = View.VISIBLE
                    btnGacha.text = AppHelper.getString(R.string.gacha_btn_open)
                    btnGacha.setBackgroundResource(R.drawable.rounded_rectangle_dim_white_25)
                    btnGacha.setOnClickListener(null)
                }
                STATE_COUPON -> {
                    btnGacha.text = AppHelper.getString(R.string.gacha_btn_go_coupon)
                    btnGacha.setBackgroundResource(R.drawable.rounded_rectangle_white_25)
                }
            }
        }
    }

    companion object {
        @DrawableRes
        private val ROULETTE_DEFAULT_IMAGE = R.drawable.gacha_img_roulette_default

        @DrawableRes
        private val DEACTIVATED_IMAGE = R.drawable.gacha_img_deactivated

        val STATE_READY = 1
        val STATE_RUNNING = 2
        val STATE_OPEN_NEXT = 3
        val STATE_COUPON = 4
    }
}
