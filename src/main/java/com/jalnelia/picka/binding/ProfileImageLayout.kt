@file:JvmName("ProfileImageLayout")

package com.jalnelia.picka.binding

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.room.entity.PlayRoom
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The view must be a ConstraintLayout holding all six profile image ids, or the cast and lookups
 * fail.
 */
fun bindPlayRoom(view: View, playRoom: PlayRoom) {
    val single = view.findViewById<CircleImageView>(R.id.image_profile_single)
    val upperLeft = view.findViewById<CircleImageView>(R.id.image_profile_1_upper_left)
    val upperRight = view.findViewById<CircleImageView>(R.id.image_profile_2_upper_right)
    val upperMiddle = view.findViewById<CircleImageView>(R.id.image_profile_upper_middle)
    val bottomLeft = view.findViewById<CircleImageView>(R.id.image_profile_3_bottom_left)
    val bottomRight = view.findViewById<CircleImageView>(R.id.image_profile_4_bottom_right)

    fun hideAll(views: Array<CircleImageView>) {
        views.forEach { it.visibility = View.INVISIBLE }
    }

    // Clears the vertical anchors of the middle and bottom profile images
    fun applyConstraints() {
        val constraintSet = ConstraintSet()
        val constraintLayout = view as ConstraintLayout
        constraintSet.clone(constraintLayout)
        constraintSet.clear(R.id.image_profile_upper_middle, ConstraintSet.BOTTOM)
        constraintSet.clear(R.id.image_profile_3_bottom_left, ConstraintSet.TOP)
        constraintSet.clear(R.id.image_profile_4_bottom_right, ConstraintSet.TOP)
        constraintSet.applyTo(constraintLayout)
    }

    fun setSizes(views: Array<CircleImageView>, sizeInPx: Int) {
        views.forEach {
            it.layoutParams.height = AppHelper.dpToPx(sizeInPx)
            it.layoutParams.width = AppHelper.dpToPx(sizeInPx)
        }
    }

    // Anchors the top image to the first bottom image and both bottom images to the top one
    fun linkViews(top: CircleImageView, firstBottom: CircleImageView, secondBottom: CircleImageView) {
        val firstParams = top.layoutParams as ConstraintLayout.LayoutParams
        firstParams.bottomToTop = firstBottom.id
        top.requestLayout()

        val secondParams = firstBottom.layoutParams as ConstraintLayout.LayoutParams
        secondParams.topToBottom = top.id
        firstBottom.requestLayout()

        val thirdParams = secondBottom.layoutParams as ConstraintLayout.LayoutParams
        thirdParams.topToBottom = top.id
        secondBottom.requestLayout()
    }

    // Everything starts hidden so a recycled row shows only the images loaded below.
    hideAll(arrayOf(single, upperLeft, upperRight, upperMiddle, bottomLeft, bottomRight))


    // Views and sources are matched by index, so sources needs at least as many entries as views.
    fun loadImages(views: Array<CircleImageView>, sources: Array<String>) {
        views.forEachIndexed { index, imageView ->
            imageView.visibility = View.VISIBLE
            ImageHelper.loadStoredImage(view.context, sources[index], imageView)
        }
    }

    // Constraints are reset before each branch so links added by linkViews for a three-image room
    // do not carry over to another room.
    applyConstraints()
    when {
        // The single room image wins over the numbered images; among the numbered ones the highest
        // non-empty slot picks the layout, so image1..imageN are assumed filled below it.
        playRoom.image.isNotEmpty() -> {
            setSizes(arrayOf(upperLeft, bottomRight), 24)
            loadImages(arrayOf(single), arrayOf(playRoom.image))
        }

        playRoom.image4.isNotEmpty() -> {
            setSizes(arrayOf(upperLeft, bottomRight), 24)
            loadImages(
                arrayOf(upperLeft, upperRight, bottomLeft, bottomRight),
                arrayOf(playRoom.image1, playRoom.image2, playRoom.image3, playRoom.image4)
            )
        }

        playRoom.image3.isNotEmpty() -> {
            setSizes(arrayOf(upperLeft, bottomRight), 24)
            linkViews(upperMiddle, bottomLeft, bottomRight)
            loadImages(
                arrayOf(upperMiddle, bottomLeft, bottomRight),
                arrayOf(playRoom.image1, playRoom.image2, playRoom.image3)
            )
        }

        playRoom.image2.isNotEmpty() -> {
            // Two images are drawn at 28 dp; all other cases reset the same two views to 24 dp so
            // a reused row does not keep the larger size.
            setSizes(arrayOf(upperLeft, bottomRight), 28)
            loadImages(arrayOf(upperLeft, bottomRight), arrayOf(playRoom.image1, playRoom.image2))
        }

        playRoom.image1.isNotEmpty() -> {
            setSizes(arrayOf(upperLeft, bottomRight), 24)
            loadImages(arrayOf(single), arrayOf(playRoom.image1))
        }

        else -> {
            // With no images at all, the default profile drawable is shown in the single slot.
            setSizes(arrayOf(upperLeft, bottomRight), 24)
            single.visibility = View.VISIBLE
            ImageHelper.loadDrawableResource(single.context, R.drawable.profile_default, single)
        }
    }
}
