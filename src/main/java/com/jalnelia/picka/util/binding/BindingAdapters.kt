/*
 * Holds the static setters that generated binding classes call with a view and a value. Each
 * setter passes the value straight on to the view or to ImageHelper and keeps no state.
 */
package com.jalnelia.picka.util.binding

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import com.jalnelia.picka.util.ImageHelper

/**
 * Static setters the data-binding classes call (PlayerBinding, FreeBatteryBinding,
 * TimeLeapItemBinding); this file was missing.
 */
object BindingAdapters {
    /** Placeholder keys such as "@profile_default" resolve through Stored. */
    @JvmStatic
    fun setImageFromUrlWithPlaceHolder(view: ImageView, url: String?) =
        ImageHelper.loadStoredImage(view.context, url, view)

    @JvmStatic
    fun setImageDrawable(view: ImageView, resId: Int) = view.setImageResource(resId)

    @JvmStatic
    fun setTintColor(view: ImageView, color: Int) =
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))

    @JvmStatic
    fun setCharacterColor(view: TextView, color: Int) = view.setTextColor(color)

    /** A null value shows the whole text (item open); END cuts it with "…". */
    @JvmStatic
    fun setTextViewHighlight(view: TextView, ellipsize: TextUtils.TruncateAt?) {
        view.ellipsize = ellipsize
    }

    /** The name is a font resource's name, or else a system family name. */
    @JvmStatic
    fun setTypeface(view: TextView, fontName: String?) {
        // getIdentifier returns 0 when no font resource has that name, so a name like "serif"
        // falls through to Typeface.create as a family name.
        val id = view.resources.getIdentifier(fontName, "font", view.context.packageName)
        view.typeface = if (id != 0) ResourcesCompat.getFont(view.context, id) else Typeface.create(fontName, Typeface.NORMAL)
    }
}
