/*
 * Loads images into views through the app's GlideHelper component and prepares picked images for
 * caching. A picked image goes through decodeSampledBitmap, then applyExifRotation, and
 * saveImageToCache writes it as a JPEG temp file. Display loaders pick a source (a resource id
 * from Stored.getImage, a path, a file or a video frame) and a target. Custom targets cap GIF
 * looping or set a view's background. Several methods read a WxH size from a path to size a view
 * or thumbnail, with defaults when none is found, and user images come from Account paths with
 * placeholders when those are empty.
 */
package com.jalnelia.picka.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.jalnelia.picka.GlideHelper
import com.jalnelia.picka.R
import com.jalnelia.picka.RolePlApplication
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.db.Stored
import com.jalnelia.picka.data.db.room.entity.PlayUser
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ImageHelper {
    /**
     * Returns a new bitmap rotated by angle degrees; createBitmap with filter true smooths the
     * result, and a 90 or 270 rotation swaps width and height.
     */
    private fun rotateBitmap(source: Bitmap, angle: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        return Bitmap.createBitmap(
            source, 0, 0, source.width, source.height,
            matrix, true
        )
    }


    /**
     * The decoded bitmap has no EXIF data, so orientation is read from a fresh stream on imageUri.
     * The !! throws if the resolver returns no stream. Only 90, 180 and 270 rotations are applied;
     * flipped or undefined orientations return the bitmap unchanged.
     */
    private fun applyExifRotation(context: Context, imageUri: Uri, bitmap: Bitmap): Bitmap {
        // exif정보를 기반으로 회전각도 구하기
        val inputStream = context.contentResolver.openInputStream(imageUri)!!
        val exif = ExifInterface(inputStream)
        inputStream.close()

        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

        val angle = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> return bitmap
        }

        return rotateBitmap(bitmap, angle)
    }

    /**
     * Expects a last path segment like name-WxH.ext, so photo-640x480.jpg gives (640, 480). A null
     * path, a missing segment or any parse error keeps the 750 x 750 default. A failure after the
     * width parses keeps that width, so a-12x.jpg gives (12, 750).
     */
    private fun parseSizeFromPath(filePath: String?): Pair<Int, Int> {
        var width = 750
        var height = 750
        if (filePath != null) {
            val uri: Uri = Uri.parse(filePath)
            val lastPathSegment = uri.lastPathSegment
            if (lastPathSegment != null) {
                try {
                    val split = lastPathSegment
                        .split("-")[1]
                        .split(".")[0]
                        .split("x")
                    width = split[0].toInt()
                    height = split[1].toInt()
                } catch (e: Exception) {

                }
            }
        }
        return width to height
    }

    /**
     * Grabs the sync frame nearest 2,000,000 microseconds (2 s) into the video, using the
     * setDataSource overload that takes a header map, here empty. A RuntimeException yields null,
     * and the retriever is released either way.
     */
    private fun getVideoFrame(path: String?): Bitmap? {
        val retriever = MediaMetadataRetriever()
        var bitmap: Bitmap? = null
        try {
            retriever.setDataSource(path, HashMap<String, String>())
            bitmap = retriever
                .getFrameAtTime(2000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } catch (e: RuntimeException) {
        } finally {
            // Release everything
            retriever.release()
        }
        return bitmap
    }

    /**
     * Used by loadUserBackground when no background path is stored.
     */
    private fun loadGreyPlaceholder(context: Context, imageView: ImageView) {
        GlideHelper.getComponent(context)
            .load(AppHelper.getColor(R.color.greyE6))
            .thumbnail(.1f)
            .into(imageView)
    }


    /**
     * Used by loadUserProfileImage when no profile path is stored.
     */
    private fun loadDefaultProfile(context: Context, imageView: ImageView) {
        GlideHelper.getComponent(context)
            .load(R.drawable.profile_default)
            .thumbnail(.1f)
            .into(imageView)
    }

    /**
     * Decodes in two passes: the first fills only outWidth and outHeight because inJustDecodeBounds
     * is set, the second decodes with the chosen sample size.
     */
    private fun decodeSampledBitmap(context: Context, imageUri: Uri, imageMaxSize: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        try {
            var inputStream = context.contentResolver.openInputStream(imageUri)
            BitmapFactory.decodeStream(inputStream, null, options)

            // Doubles the sample size while both halved sides stay at or above imageMaxSize. For
            // example, 4000x3000 with 1000 halves once to 2000x1500 (size 2), then 1000x750 fails
            // the height test, so the image decodes at 2000x1500.
            options.inSampleSize = 1
            while (true) {
                if (options.outWidth / 2 >= imageMaxSize && options.outHeight / 2 >= imageMaxSize) {
                    options.outWidth /= 2
                    options.outHeight /= 2
                    options.inSampleSize *= 2
                } else {
                    break
                }
            }
            inputStream?.close()
            // A second stream is needed because the bounds pass consumed the first one.
            inputStream = context.contentResolver.openInputStream(imageUri)

            options.inJustDecodeBounds = false
            val resultBitmap = BitmapFactory.decodeStream(inputStream, null, options)
            inputStream?.close()
            return resultBitmap

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * Downsamples with a 1000 px limit, applies EXIF rotation and writes a quality-100 JPEG to a
     * uniquely named temp file in cacheDir. Returns its absolute path, or null if decoding failed
     * or compression threw IOException. createTempFile throws if prefix is shorter than three
     * characters.
     */
    fun saveImageToCache(context: Context, imageUri: Uri, prefix: String): String? {
        val maxSize = 1000
        var result: String? = null
        val decodedBitmap: Bitmap? = decodeSampledBitmap(context, imageUri, maxSize)

        return if (decodedBitmap != null) {
            val rotatedBitmap = applyExifRotation(context, imageUri, decodedBitmap)

            val file = File.createTempFile(prefix, ".jpg", context.cacheDir)
            val out = FileOutputStream(file)
            try {
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                result = file.absolutePath
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                out.close()
            }
            result
        } else {
            null
        }
    }

    /**
     * Scales the first WxH in the URL to the screen width. For example, a 1080 px screen and
     * 640x480 give 1080 / 640 * 480 = 810. With no match both sides default to 400, so the result
     * equals the screen width. A width of 0 makes the float division infinite, which toInt turns
     * into Int.MAX_VALUE.
     */
    fun calculateScaledHeight(imageUrl: String): Int {
        val displayMetrics = RolePlApplication.appContext.resources.displayMetrics
        val widthPixels = displayMetrics.widthPixels
        val param = Regex("([0-9]+)x([0-9]+)").find(imageUrl)?.groupValues
        val width = param?.get(1)?.toFloat() ?: 400f
        val height = param?.get(2)?.toFloat() ?: 400f
        return (widthPixels / width * height).toInt()
    }

    /**
     * Any prefix other than PlayUser.IMAGE_PROFILE deletes the background file; the result of
     * delete is ignored.
     */
    fun deleteUserImage(prefix: String) {
        if (prefix == PlayUser.IMAGE_PROFILE)
            File(Account.userImagePath).delete()
        else File(Account.userBackgroundPath).delete()
    }

    fun isGifDrawable(imageView: ImageView): Boolean {
        return imageView.drawable is GifDrawable
    }

    /**
     * This and loadImage cap decoding at 300 x 300 px through override.
     */
    fun loadResourceImage(context: Context, resourceID: Int?, imageView: ImageView){
        GlideHelper.getComponent(context)
            .load(resourceID)
            .override(300, 300)
            .into(imageView)
    }

    fun loadImage(context: Context, imagePath: String?, imageView: ImageView){
        GlideHelper.getComponent(context)
            .load(imagePath)
            .override(300, 300)
            .into(imageView)
    }

    /**
     * Extracts the frame on the IO dispatcher because MediaMetadataRetriever blocks, then starts
     * the Glide load on Main. Cancelling coroutineScope before withContext runs skips the load.
     */
    fun loadArchiveVideoImage(context: Context, imagePath: String?, imageView: ImageView, coroutineScope: CoroutineScope){
        coroutineScope.launch(Dispatchers.IO) {
            val videoFrame = getVideoFrame(imagePath)
            withContext(Dispatchers.Main) {
                GlideHelper.getComponent(context)
                    .load(videoFrame)
                    .override(300, 300)
                    .into(imageView)
            }
        }

    }

    /**
     * thumbnail(0.1f) shows a tenth-size version of the same image first, and
     * SingleLoopDrawableTarget stops animated GIFs after one pass.
     */
    fun loadPreviewImage(context: Context, imagePath: String?, imageView: ImageView) {

        GlideHelper.getComponent(context)
            .load(imagePath)
            .thumbnail(0.1f)
            .into(SingleLoopDrawableTarget(imageView))
    }

    /**
     * Sets the loop count before the normal ImageView display takes the drawable, so the limit
     * applies from the first frame.
     */
    private class SingleLoopDrawableTarget(view: ImageView) : DrawableImageViewTarget(view) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            if (resource is GifDrawable) {
                resource.setLoopCount(1)
            }
            super.onResourceReady(resource, transition)
        }
    }

    /**
     * asGif makes Glide decode the resource only as a GifDrawable, so a non-GIF resource fails to
     * load.
     */
    fun loadGifResource(context: Context, resId: Int, imageView: ImageView) {
        GlideHelper.getComponent(context)
            .asGif()
            .load(resId)
            .into(imageView)
    }

    fun loadDrawableResource(context: Context, resId: Int, imageView: ImageView) {
        GlideHelper.getComponent(context)
            .load(resId)
            .thumbnail(0.1f)
            .into(imageView)
    }

    /**
     * Only uri.path is used, so this suits file URIs; uri and its path must be non-null because
     * File rejects a null path.
     */
    fun loadFileUri(context: Context, uri: Uri?, imageView: ImageView) {
        GlideHelper.getComponent(context)
            .load(File(uri?.path))
            .thumbnail(0.1f)
            .into(imageView)
    }

    /**
     * Does nothing when AppHelper.isContextAlive returns false. A path that Stored.getImage maps
     * to a resource id loads that resource; any other path is loaded as given.
     */
    fun loadStoredImage(context: Context, imagePath: String?, imageView: ImageView) {
        if (!AppHelper.isContextAlive(context))
            return

        val resId = imagePath?.let { Stored.getImage(it) }
        val glide = GlideHelper.getComponent(context)
        (resId?.let { glide.load(it) } ?: glide.load(imagePath))
            .thumbnail(0.1f)
            .into(imageView)
    }

    fun loadImageWithCallback(
        context: Context,
        imagePath: String?,
        imageView: ImageView,
        onResourceReady: (Drawable?) -> Unit
    ) {
        // CompletionListener passes the loaded drawable to onResourceReady, or null on failure.
        GlideHelper.getComponent(context)
            .load(imagePath)
            .thumbnail(0.1f)
            .listener(CompletionListener(onResourceReady))
            .into(imageView)
    }

    /**
     * Both callbacks return false, so Glide still updates the target as usual; the listener only
     * observes.
     */
    private class CompletionListener(private val completion: (Drawable?) -> Unit) :
        RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            completion(null)
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            completion(resource)
            return false
        }
    }

    /**
     * Loads the full image at its original size, and meanwhile shows an RGB_565 thumbnail at half
     * the size parsed from the path. For example, photo-800x600.jpg thumbnails at 400 x 300, and a
     * path without a size at 375 x 375.
     */
    fun loadDownsampledImage(context: Context, imagePath: String?, imageView: ImageView) {
        val size = parseSizeFromPath(imagePath)
        GlideHelper.getComponent(context)
            .load(imagePath)
            .override(Target.SIZE_ORIGINAL)
            .thumbnail(GlideHelper.getComponent(context)
                .load(imagePath)
                .dontAnimate()
                .format(DecodeFormat.PREFER_RGB_565)
                .override(size.first / 2, size.second / 2))
            .into(imageView)
    }

    /**
     * Same load as loadStoredImage, without the Stored lookup or the context check.
     */
    fun loadPlainImage(context: Context, imagePath: String?, imageView: ImageView) {
        GlideHelper.getComponent(context)
            .load(imagePath)
            .thumbnail(0.1f)
            .into(imageView)
    }


    /**
     * Checks only the part from the first slash, which must not be at index 0. So a/emoji_1.png is
     * true, /emoji_1.png is false because indexOf returns 0, and a/b/emoji_1.png is false.
     */
    fun isEmojiPath(path: String?): Boolean {
        if (path != null)
            with(path.indexOf("/")) {
                if (this > 0) {
                    return path.substring(this).startsWith("/emoji_")
                }
            }
        return false
    }

    /**
     * Sets the view height before loading so it keeps the source aspect ratio at a width of 150 dp
     * for emoji paths and 248 dp otherwise. The source size comes from the stored resource's
     * intrinsic size, else from the path's WxH, else 400 x 400.
     */
    fun loadImageFittedToWidth(context: Context, imagePath: String?, imageView: ImageView) {
        val resId = imagePath?.let { Stored.getImage(it) }

        val size = 248f

        var ow = 400f
        var oh = 400f

        if (resId != null) {
            ow = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                context.resources.getDrawable(resId, context.theme).intrinsicWidth.toFloat()
            } else {
                context.resources.getDrawable(resId).intrinsicWidth.toFloat()
            }

            oh = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                context.resources.getDrawable(resId, context.theme).intrinsicHeight.toFloat()
            } else {
                context.resources.getDrawable(resId).intrinsicHeight.toFloat()
            }

        } else {
            // imagePath.toString() turns null into "null", which has no match, so the 400 defaults
            // hold.
            val param = Regex("([0-9]+)x([0-9]+)").find(imagePath.toString())?.groupValues
            if (param != null) {
                ow = param[1].toFloat()
                oh = param[2].toFloat()
            }
        }

        val imageWidth =
            if (isEmojiPath(imagePath)) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 150F,
                context.resources.displayMetrics
            )
            else TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size, context.resources.displayMetrics
            )

        // For example, a 600x900 source at 248 dp on a density-2 screen gives imageWidth 496 px
        // and height 900 * (496 / 600) = 744 px. Only the height is set; the width is left to the
        // layout.
        val scaledHeight = (oh * (imageWidth / ow)).toInt()

        imageView.layoutParams.height = scaledHeight

        // Assigning to layoutParams fields does not start a layout pass by itself, so the new
        // height needs this call.
        imageView.requestLayout()

        val glide = GlideHelper.getComponent(context)
        // Resource ids load straight into the view, while path loads use
        // InfiniteLoopDrawableTarget. dontAnimate on both drops Glide's transition so the sized
        // view fills without a fade.
        if (resId != null)
            glide.load(resId)
                .thumbnail(0.1f)
                .dontAnimate()
                .into(imageView)
        else
            glide.load(imagePath)
                .thumbnail(0.1f)
                .dontAnimate()
                .into(InfiniteLoopDrawableTarget(imageView))
    }

    /**
     * Sets the GIF loop count to 2 before display.
     */
    private class InfiniteLoopDrawableTarget(view: ImageView) : DrawableImageViewTarget(view) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            if (resource is GifDrawable) {
                resource.setLoopCount(2)
            }
            super.onResourceReady(resource, transition)
        }
    }

    /**
     * Sets the loaded drawable as the view's background. Resource ids and paths get separate
     * target classes whose code is the same.
     */
    fun loadBackgroundImage(context: Context, imagePath: String?, view: View) {
        val resId = imagePath?.let { Stored.getImage(it) }
        val glide = GlideHelper.getComponent(context)
        (resId?.let { glide.load(it) } ?: glide.load(imagePath))
            .thumbnail(0.1f)
            .into(if (resId != null) ViewBackgroundTarget(view) else ViewBackgroundFallbackTarget(view))
    }

    /**
     * SimpleTarget's no-argument constructor requests the original size, so the background is
     * decoded unscaled.
     */
    private class ViewBackgroundTarget(private val view: View) : SimpleTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view.background = resource
        }
    }

    private class ViewBackgroundFallbackTarget(private val view: View) : SimpleTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view.background = resource
        }
    }

    /**
     * An empty Account.userBackgroundPath shows the grey placeholder; otherwise that file is
     * loaded.
     */
    fun loadUserBackground(context: Context, imageView: ImageView) {
        if (Account.userBackgroundPath.isEmpty())
            loadGreyPlaceholder(context, imageView)
        else
            loadFileUri(context, Uri.parse(Account.userBackgroundPath), imageView)
    }

    /**
     * An empty Account.userImagePath shows the default profile drawable; otherwise that file is
     * loaded.
     */
    fun loadUserProfileImage(context: Context, imageView: ImageView) {
        if (Account.userImagePath.isEmpty())
            loadDefaultProfile(context, imageView)
        else
            loadFileUri(context, Uri.parse(Account.userImagePath), imageView)
    }

    /**
     * Acts only when the view shows a stopped GifDrawable. onStart then resumes every paused
     * request of the RequestManager for that context, not only this view's.
     */
    fun resumeGifAnimation(imageView: ImageView) {
        val drawable = imageView.drawable
        if (drawable is GifDrawable && !drawable.isRunning) {
            Glide.with(imageView.context).onStart()
        }
    }
}
