/*
 * Keeps a stack of Robolectric ActivityControllers that behaves like a device's back stack in
 * end-to-end tests. open pushes a fully set-up screen. follow takes the next started intent from a
 * screen and either opens a new screen or, under FLAG_ACTIVITY_CLEAR_TOP, brings back an earlier
 * stopped one. back pops the top screen, and close finishes everything and then the Host. screens
 * holds controllers oldest first, and stopped marks the ones moved to the background, so finishing
 * them skips pause and stop. signIn, home and playStory chain these steps to reach the splash,
 * home or a running story's room, waiting on the Host at each step.
 */
package com.jalnelia.picka.ui.feature

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.Host
import com.jalnelia.picka.R
import com.jalnelia.picka.RolePlApplication
import com.jalnelia.picka.data.db.room.PlayDatabase
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.ui.feature.main.story.StoryDetailActivity
import com.jalnelia.picka.ui.feature.play.PlayActivity
import com.jalnelia.picka.ui.feature.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.Closeable

/** The app as the player starts it (splash → Google sign-in → home) and the screens it opens from there. */
class AppScreens : Closeable {
    /**
     * Created with the stack; tests reach the local servers through it.
     */
    val host = Host()
    private val screens = mutableListOf<ActivityController<*>>()
    private val stopped = mutableSetOf<ActivityController<*>>()

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    /**
     * The next activity of [type] started (the app's started intents form one queue; others pass), opened with that
     * intent; [from] goes to the background, as on a device. With CLEAR_TOP the screen of that type below comes back with the intent and those above it close.
     */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        var next: Intent? = null
        // Each poll takes one intent off the queue, and null means none yet, so the wait goes on
        // until an intent of the wanted class turns up.
        Host.await { next = shadowOf(from).nextStartedActivity; next?.component?.className == type.name }
        shadowOf(from).clearNextStartedActivities() // what was started with it is no longer on top
        val left = screens.single { it.get() === from }
        left.pause()
        // The latest background controller of exactly this class, not a subclass.
        val below = screens.lastOrNull { it in stopped && it.get().javaClass == type }
        // A new screen is opened unless a stopped one exists and the intent asks for CLEAR_TOP.
        // Example: home then detail, and the detail starts MainActivity with CLEAR_TOP, so the
        // stopped home comes back.
        if (below == null || next!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP == 0) {
            // The old screen is stopped only after the new one is resumed, the order a device
            // uses.
            return open(type, next).also { left.stop(); stopped += left }
        }
        left.stop()
        stopped += left
        // A view onto screens, so clearing it removes those controllers from the stack.
        val above = screens.subList(screens.indexOf(below) + 1, screens.size)
        // Topmost first; this includes left, which is already stopped and is only destroyed.
        above.reversed().forEach(::finish)
        above.clear()
        stopped -= below
        @Suppress("UNCHECKED_CAST")
        return (below.restart().newIntent(next).resume() as ActivityController<T>).get()
    }

    private fun finish(screen: ActivityController<*>) {
        if (screen in stopped) screen.destroy() else screen.pause().stop().destroy()
    }

    /** The open screen of [type]. */
    fun <T : Activity> screen(type: Class<T>): T = type.cast(screens.last { type.isInstance(it.get()) }.get())

    /** The player leaves [screen] (back); the screen below it comes to the front again. */
    fun back(screen: Activity) {
        val top = screens.single { it.get() === screen }
        top.pause()
        // The screen must not be the first, or the index -1 throws.
        val below = screens[screens.indexOf(top) - 1]
        stopped -= below
        below.restart().resume()
        top.stop().destroy()
        screens -= top
    }

    /** The list [id] on [screen] once it shows rows. */
    fun list(screen: Activity, id: Int): RecyclerView {
        var found: RecyclerView? = null
        // The predicate casts any view with this id to RecyclerView; childCount > 0 means rows
        // have been laid out.
        Host.await { found = Host.find(screen.window.decorView) { it.id == id && (it as RecyclerView).childCount > 0 } as RecyclerView?; found != null }
        return found!!
    }

    /** Row [position] of [list], scrolled to as the player would (the generated rows fill the screen). */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        // isShown also checks every parent's visibility, so the row must actually be on screen.
        Host.await { list.findViewHolderForAdapterPosition(position)?.itemView?.isShown == true }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The splash (started by [intent], if given) connects and shows its buttons; the host answers the Google sign-in. */
    fun signIn(intent: Intent? = null): SplashActivity {
        val splash = open(SplashActivity::class.java, intent)
        val google = splash.findViewById<View>(R.id.btn_google_sign_in)!!
        Host.await { google.visibility == View.VISIBLE }
        google.performClick()
        // Answers the sign-in that the click started.
        Host.signInWithGoogle(splash)
        return splash
    }

    /** A fresh install signed in with Google, on the home screen. */
    fun home(): MainActivity {
        Account.clear()
        // the database too (its instance outlives a test in the same JVM); Room refuses the main thread
        Thread { PlayDatabase.getInstance(RolePlApplication.context).clearAllTables() }.apply { start() }.join()
        return follow(signIn(), MainActivity::class.java)
    }

    /** Home → story tab → the first story → "register role" → its chat room (story 11, once its first two messages are shown). */
    fun playStory(main: MainActivity): PlayActivity {
        main.findViewById<View>(R.id.navigation_scenario)!!.performClick()
        // The first laid-out row is the first story.
        list(main, R.id.list_child_story).getChildAt(0).performClick()
        val detail = follow(main, StoryDetailActivity::class.java)
        Host.await { Host.texts(detail.window.decorView).contains("Two friends and a long night.") }
        Host.tap(detail.window.decorView, detail.getString(R.string.register_role))
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).binding.btnOk.performClick()
        // the story activated, the detail goes back to home, which opens the story's room
        follow(detail, MainActivity::class.java)
        // Home, now back with the activated story, starts the room.
        val play = follow(main, PlayActivity::class.java)
        assertEquals(11, play.intent.getIntExtra("scenario_id", 0))
        // the room's own requests bring the story's start and its first messages from the stand-in
        Host.await(30) { play.chatAdapter.itemCount >= 2 }
        return play
    }

    override fun close() {
        // Top first, so screens finish in the order a device would close them.
        screens.reversed().forEach(::finish)
        host.close()
    }
}
