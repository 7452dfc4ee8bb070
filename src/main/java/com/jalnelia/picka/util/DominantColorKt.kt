/*
 * Returns a bitmap-backed drawable's dominant Palette color, or defaultColor when Palette finds no
 * dominant swatch.
 */
package com.jalnelia.picka.util

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.palette.graphics.Palette

fun Drawable.dominantColor(defaultColor: Int): Int {
    val bitmap = (this as BitmapDrawable).bitmap
    return Palette.from(bitmap).generate().getDominantColor(defaultColor)
}
