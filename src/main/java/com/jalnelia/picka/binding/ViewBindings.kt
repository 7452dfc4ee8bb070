/*
 * Binding helpers that push model and resource values into views: rounded coloured backgrounds,
 * text colours, fonts and labels, image loading, adapters, and play-scenario texts and images.
 * Many of them take a nullable value and do nothing when it is null, so the view keeps what it
 * showed before. setStoryItemHeight sizes a story list from the shared AppStateStore tab, group,
 * category and item lists, so those lists must be filled first.
 */
@file:JvmName("ViewBindings")

package com.jalnelia.picka.binding

import android.annotation.SuppressLint
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.db.room.entity.PlayScenario
import com.jalnelia.picka.data.protocol.model.PlayStatus
import com.jalnelia.picka.data.protocol.model.RoleInfo
import com.jalnelia.picka.ui.feature.main.story.StoryItemType
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper

@SuppressLint("ResourceType")
fun setGradientBackground(view: View, radius: TypedArray) {
    val resources = view.context.resources

    // Corner radii are read in dp from entries 0 to 3, default to 0 when missing, and are scaled
    // by display density; at density 2, an entry of 8 becomes 16 px.
    val topStartRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        radius.getFloat(0, 0f),
        resources.displayMetrics
    )
    val bottomStartRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        radius.getFloat(1, 0f),
        resources.displayMetrics
    )
    val bottomEndRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        radius.getFloat(3, 0f),
        resources.displayMetrics
    )
    val topEndRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        radius.getFloat(2, 0f),
        resources.displayMetrics
    )

    val gradientDrawable = GradientDrawable()
    // Entry 4 must be a colour string that Color.parseColor accepts, such as #RRGGBB, or this
    // throws IllegalArgumentException.
    gradientDrawable.setColor(Color.parseColor(radius.getString(4)))
    // GradientDrawable reads these as x,y pairs for top-left, top-right, bottom-right and
    // bottom-left, so entries 0, 1, 3 and 2 land on those corners in that order, each with equal x
    // and y radius.
    gradientDrawable.cornerRadii = arrayOf(
        topStartRadius,
        topStartRadius,
        bottomStartRadius,
        bottomStartRadius,
        bottomEndRadius,
        bottomEndRadius,
        topEndRadius,
        topEndRadius
    ).toFloatArray()
    view.background = gradientDrawable
}

fun TextView.setColor(color: Int) {
    setTextColor(color)
}

fun TextView.setEllipsize(mode: TextUtils.TruncateAt?) {
    ellipsize = mode
}

fun TextView.setEventTag(id: Int) {
    val text: String
    val color: Int
    // Only id 100 gets the event label in coral; every other id falls back to the notice label in
    // black.
    when (id) {
        100 -> {
            text = AppHelper.getString(R.string.title_event_english)
            color = AppHelper.getColor(R.color.colorCoral)
        }

        else -> {
            text = AppHelper.getString(R.string.title_notice)
            color = AppHelper.getColor(R.color.black)
        }
    }
    this.text = text
    setTextColor(color)
}

fun TextView.setFontFamily(fontName: String) {
    val fontId = when (fontName) {
        "spoqa_bold" -> R.font.spoqa_bold
        else -> R.font.spoqa_regular
    }
    typeface = AppHelper.getFont(fontId)
}

fun setImageUrl(view: ImageView, url: String?) {
    // A null url leaves the previously loaded image in place rather than clearing it.
    url?.run { ImageHelper.loadStoredImage(view.context, this, view) }
}

fun setImageResId(view: ImageView, resId: Int?) {
    resId?.run { ImageHelper.loadDrawableResource(view.context, this, view) }
}

fun setRecyclerAdapter(
    view: RecyclerView,
    adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?
) {
    adapter?.run { view.adapter = this }
}

fun setSaveCountText(view: TextView, scenario: PlayScenario?) {
    scenario?.run {
        view.text =
            AppHelper.formatWithTwoArgs(R.string.status_save_count, openSaveNum, totalSaveNum)
    }
}

fun setRoleImage(view: ImageView, scenario: PlayScenario?) {
    scenario?.run {
        // Actor roles show the scenario's own role image; any other role type shows the user
        // profile image, matching setRoleName.
        if (roleType == RoleInfo.ROLE_TYPE_ACTOR) {
            ImageHelper.loadStoredImage(view.context, roleImage, view)
        } else {
            ImageHelper.loadUserProfileImage(view.context, view)
        }
    }
}

fun setRoleName(view: TextView, scenario: PlayScenario?) {
    scenario?.run {
        view.text = if (roleType == RoleInfo.ROLE_TYPE_ACTOR) {
            roleName
        } else {
            Account.userName
        }
    }
}

fun setStatusText(view: TextView, scenario: PlayScenario?) {
    scenario?.run {
        // Only the running, paused and done-wait branches set a typeface; the ending, open and
        // waiting branches keep whatever typeface the view already had.
        when (status) {
            PlayStatus.RUNNING, PlayStatus.PAUSE -> {
                view.text = AppHelper.getString(R.string.status_running)
                view.setTextColor(AppHelper.getColor(R.color.colorCoral))
                view.typeface = AppHelper.getFont(R.font.spoqa_bold)
            }

            PlayStatus.DONE_WAIT -> {
                view.text = AppHelper.getString(R.string.status_done_wait)
                view.setTextColor(AppHelper.getColor(R.color.colorCoral))
                view.typeface = AppHelper.getFont(R.font.spoqa_bold)
            }

            PlayStatus.ENDING, PlayStatus.OPEN -> {
                view.text = AppHelper.getString(R.string.status_ending)
                view.setTextColor(AppHelper.getColor(R.color.black33))

            }

            PlayStatus.WAITING -> {
                view.text = AppHelper.getString(R.string.status_waiting)
                view.setTextColor(AppHelper.getColor(R.color.black33))
            }
        }
    }
}

fun setStoryItemHeight(view: View, genre: Int?) {
    genre?.run {
        val appState = AppStateStore
        if (appState.storyTabs.isNotEmpty()) {
            // genre is used as an index into storyTabs, so an out-of-range value throws
            // IndexOutOfBoundsException.
            val type = appState.storyTabs[this].storyItemType
            val text = appState.storyTabs[this].genreName
            // Height is rows times a per-row height in dp: for a big tab with 3 groups on a 360 dp
            // screen, (360 - 32) * 1.166 + 16 = 398.448, and times 3 gives 1195.344, truncated to
            // 1195 before conversion.
            val (rows, rowHeight) = when (type) {
                StoryItemType.big -> {
                    // A genre name that matches no group gives 0 rows and so a height of 0.
                    val size = appState.storyGroups.find { it.second == text }?.first?.size ?: 0
                    Pair(size, (AppHelper.getScreenWidthDp() - 32) * 1.166 + 16)
                }

                StoryItemType.normal -> {
                    val count =
                        appState.storyCategories.find { it.second == text }?.first?.size ?: 0
                    // Two items per row; an empty list gets no rows
                    val row = if (count > 0) {
                        // For example, 5 items give (5 + 1) / 2 = 3 rows and 4 items give 2.
                        if (count % 2 == 1) {
                            (count + 1) / 2
                        } else {
                            count / 2
                        }
                    } else {
                        0
                    }
                    // On a 360 dp screen, each row is (180 - 24) * 1.22 + 16 = 206.32 dp.
                    Pair(
                        row,
                        (AppHelper.getScreenWidthDp() / 2 - 24) * 1.22 + 16
                    )
                }

                else -> {
                    // Other tab types count only item groups that have entries, at 0.6 of the
                    // screen width per row, which is 216 dp on a 360 dp screen.
                    val items = appState.storyItems.filter { it.items.isNotEmpty() }
                    Pair(items.size, AppHelper.getScreenWidthDp() * 0.6)
                }
            }

            view.layoutParams.apply {
                height = AppHelper.dpToPx((rows * rowHeight).toInt())
                // Assigning the params back makes the view request a new layout at the new height.
                view.layoutParams = this
            }
        }
    }
}

fun ImageView.tint(color: Int) {
    // SRC_IN keeps the image's alpha but replaces its colours with the given colour.
    setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
}
