/*
 * Walks the app from the splash screen through sign-in, the main screen's popup, its tabs, the
 * shop, settings and a story's detail, and checks every screen it reaches. touch sends a down and
 * an up event to the root view at a view's visible centre. check draws the screen to a numbered
 * PNG, then makes sure each shown view with a click listener has a size, lies on the screen, and
 * is what reach's hit test finds at its centre. Because shots numbers both the pictures and the
 * failure messages, check must be called in walk order.
 */
package com.jalnelia.picka.ui.feature

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.jalnelia.picka.Host
import com.jalnelia.picka.R
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.ui.feature.main.NoticeDialog
import com.jalnelia.picka.ui.feature.main.story.StoryDetailActivity
import com.jalnelia.picka.ui.feature.setting.SettingActivity
import com.jalnelia.picka.ui.feature.setting.event.EventActivity
import com.jalnelia.picka.ui.feature.shop.ShopActivity
import com.jalnelia.picka.ui.feature.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The screens within three touches of the start on a phone of 360 by 740 dp, followed by touches at
 * the controls' centres: every control a screen shows has a size, lies on the screen (or in a list,
 * pager or scroll view that brings it there) and is the view a touch at its centre reaches.
 * Each screen's picture goes to target/screenshots/walk-*.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    /**
     * Every screen is opened through app, and tearDown closes it after the test whether the test
     * passed or failed.
     */
    private val app = AppScreens()
    /**
     * check increments this before it builds the file name, so the first picture is walk-1.png and
     * its failure messages say screen 1.
     */
    private var shots = 0

    @After
    fun tearDown() = app.close()

    @Test
    fun screensWithinThreeTouchesAreUsable() {
        val splash = app.open(SplashActivity::class.java)
        val google = splash.findViewById<View>(R.id.btn_google_sign_in)!!
        // touch asserts that the button is shown, so the walk waits for it to become visible
        // before checking or touching it.
        Host.await { google.visibility == View.VISIBLE }
        check(splash.window.decorView)
        touch(google)
        Host.signInWithGoogle(splash)
        val main = app.follow(splash, MainActivity::class.java)
        // Dialogs have windows of their own and are not inside main's decor view, so the walk
        // waits for the popup and then checks each showing dialog separately.
        Host.await { ShadowDialog.getShownDialogs().any { it is NoticeDialog && it.isShowing } }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { check(it.window!!.decorView) }
        check(main.window.decorView)
        // the start's event popup leads to the events list
        touch(ShadowDialog.getShownDialogs().first { it is NoticeDialog }.findViewById(R.id.btn_ok)!!)
        app.back(app.follow(main, EventActivity::class.java).also { app.list(it, R.id.list_event); check(it.window.decorView) })
        for (tab in listOf(R.id.navigation_social, R.id.navigation_myinfo, R.id.navigation_chat)) {
            touch(main.findViewById(tab)!!)
            check(main.window.decorView)
        }
        touch(main.findViewById(R.id.btn_go_shop)!!)
        val shop = app.follow(main, ShopActivity::class.java)
        for (tab in listOf(R.string.battery_shop, R.string.gold_shop, R.string.free_product)) {
            // A shop tab is found by its content, as the ViewGroup under tab_shop whose only text
            // is that tab's title.
            touch(Host.find(shop.findViewById(R.id.tab_shop)!!) { it is ViewGroup && Host.texts(it) == listOf(shop.getString(tab)) }!!)
            check(shop.window.decorView)
        }
        app.back(shop)
        touch(main.findViewById(R.id.navigation_scenario)!!)
        check(main.window.decorView)
        touch(main.findViewById(R.id.btn_go_setting)!!)
        app.back(app.follow(main, SettingActivity::class.java).also { app.list(it, R.id.list_setting); check(it.window.decorView) })
        // the story pager's first page lists the stories
        var stories: View? = null
        // The lookup is repeated on each poll because the pager's page may be built later. The
        // list must be visible and hold at least one row, or getChildAt(0) below would have
        // nothing to touch.
        Host.await { stories = Host.find(main.window.decorView) { it.id == R.id.list_story && it.getGlobalVisibleRect(Rect()) && (it as RecyclerView).childCount > 0 }; stories != null }
        touch((stories as RecyclerView).getChildAt(0))
        val detail = app.follow(main, StoryDetailActivity::class.java)
        Host.await { Host.texts(detail.window.decorView).contains(detail.getString(R.string.register_role)) }
        check(detail.window.decorView)
    }

    /** A touch at the centre of [view], as the screen gets it (down, then up). */
    private fun touch(view: View) {
        val at = Rect()
        // The centre is taken from the visible part only, so a half-clipped view is touched where
        // it can be seen. For example, a visible rect from (0,100) to (200,150) gives a touch at
        // (100,125).
        assertTrue("${name(view)} is not on the screen", view.isShown && view.getGlobalVisibleRect(at))
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, at.exactCenterX(), at.exactCenterY(), 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        Host.run(200)
    }

    private fun check(root: View) {
        Host.run(500)
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture)) // also ends the pagers' scrolling
        File("target/screenshots/walk-${++shots}.png").apply { parentFile!!.mkdirs() }.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        controls(root).forEach { control ->
            val at = Rect()
            val seen = control.getGlobalVisibleRect(at)
            val where = IntArray(2).also { control.getLocationInWindow(it) }
            // The whole view must fit inside root in window coordinates. For example, x 300 plus
            // width 80 gives 380, which is more than a 360 px root, so the view counts as off
            // screen.
            val inside = where[0] >= 0 && where[1] >= 0 && where[0] + control.width <= root.width && where[1] + control.height <= root.height
            when {
                control.width == 0 || control.height == 0 -> fail("${name(control)} is 0 px on screen $shots")
                // The size test runs first, even for views inside scrolling parents. Such views
                // are skipped only when they are wholly out of sight. When partly seen they skip
                // the fit test but are still hit-tested.
                scrolls(control) -> if (!seen) return@forEach
                !seen || !inside -> fail("${name(control)} is off screen $shots")
            }
            val reached = reach(root, at.centerX(), at.centerY())
            // The assertion passes when the touched view is the control or lies anywhere inside
            // it, found by walking up its parents.
            assertTrue("a touch on ${name(control)} reaches ${reached?.let(::name)} on screen $shots",
                generateSequence(reached) { it.parent as? View }.any { it === control })
        }
    }

    /**
     * Collects views depth first, each parent before its children, and drops any subtree that is
     * not shown.
     */
    private fun controls(view: View): List<View> = if (!view.isShown) emptyList() else
        listOfNotNull(view.takeIf { it.hasOnClickListeners() }) + (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { controls(group.getChildAt(it)) } }.orEmpty()

    /** The clickable view a touch at (x, y) goes to: the topmost one there, children before their parent. */
    private fun reach(view: View, x: Int, y: Int): View? {
        val at = Rect()
        if (!view.isShown || !view.getGlobalVisibleRect(at) || !at.contains(x, y)) return null
        // Children are tried from last to first because later children draw on top. The first
        // match wins, and the parent is returned only when no child there is clickable.
        if (view is ViewGroup) (view.childCount - 1 downTo 0).firstNotNullOfOrNull { reach(view.getChildAt(it), x, y) }?.let { return it }
        return view.takeIf { it.isClickable }
    }

    /**
     * Only the view's ancestors are tested, so a RecyclerView that is itself a control does not
     * count as scrolling.
     */
    private fun scrolls(view: View) = generateSequence(view.parent as? View) { it.parent as? View }
        .any { it is RecyclerView || it is ViewPager || it is ScrollView || it is NestedScrollView }

    /**
     * This gives names such as "Button #btn_ok", or the class name alone for a view with no id.
     */
    private fun name(view: View) = view.javaClass.simpleName + (if (view.id != View.NO_ID) " #" + view.resources.getResourceEntryName(view.id) else "")
}
