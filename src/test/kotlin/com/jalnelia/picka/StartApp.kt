/*
 * Launches the app's launcher activity under Robolectric with a Host running, and signs in with
 * Google if the splash shows its button. It then follows one activity start, lays out the window
 * at 540x960, prints every visible view with its id, bounds and text, and saves a PNG. After each
 * stage Host.run(3000) lets server replies and posted work land before the next step reads the
 * screen.
 */
package com.jalnelia.picka

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: starts the game-server and notice stand-ins on loopback (Host), launches the
 * launcher activity as the Android launcher would, signs in with Google as the host when the splash
 * asks, follows the activity it starts, prints the screen's view tree with its texts and writes a PNG of it.
 * Not a test (its name keeps it out of `mvn test`): run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val host = Host()
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() throws if no activity answers the launcher intent; when several do, the first
        // match is used.
        val info = app.packageManager.queryIntentActivities(launch, 0).first()
        launch.setClassName(app, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.activityInfo.name) as Class<android.app.Activity>
        // setup() takes the activity through create, start, resume and becoming visible.
        var activity: android.app.Activity = Robolectric.buildActivity(cls, launch).setup().get()
        Host.run(3000)
        // With no stored account the splash shows its sign-in buttons: the host signs in with Google.
        val google = activity.findViewById<View>(R.id.btn_google_sign_in)
        // A null result from findViewById and a hidden button both skip the sign-in step.
        if (google?.visibility == View.VISIBLE) {
            // The click must come first so that the activity has a pending start for a result for
            // signInWithGoogle to answer.
            google.performClick()
            Host.signInWithGoogle(activity)
            Host.run(3000)
        }
        // Only one following start is followed; if there was none, the screen printed is the
        // launcher activity's own.
        shadowOf(app).nextStartedActivity?.let { next ->
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup().get()
            Host.run(3000)
        }
        val root = activity.window.decorView
        // The window is measured and laid out at exactly 540x960, so the printed bounds and the
        // bitmap share one size.
        root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 540, 960)
        println("=== START: ${activity.javaClass.name} ===")
        dump(root, "")
        val bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and mkdirs creates target/screenshots if
        // it is missing.
        val png = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: ${png.absolutePath}")
        host.close()
    }

    private fun dump(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        // If an id has no resource entry name, the lookup throws; runCatching turns that into an
        // empty suffix.
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        // The printed left and top are relative to the parent view, not to the screen.
        println("$indent${view.javaClass.simpleName}$id [${view.left},${view.top} ${view.width}x${view.height}]$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }
}
