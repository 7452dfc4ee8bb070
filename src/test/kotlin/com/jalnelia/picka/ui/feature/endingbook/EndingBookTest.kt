/*
 * Plays story 11 to its end through AppScreens and opens the ending-book screen from the end
 * panel. The tests prepare the game server's canned answers first: login products with the book
 * prices, the slot counts and the buy results. One test saves the finished story into the free
 * slot under a typed title, goes back and replaces it for gold, and then replays it. The replay
 * must show the first and last messages from the database. The other buys the locked second slot
 * and checks that the row opens and the gold total updates.
 */
package com.jalnelia.picka.ui.feature.endingbook

import android.view.View
import com.jalnelia.picka.Host
import com.jalnelia.picka.R
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.dialog.InputDialogBuilder
import com.jalnelia.picka.ui.feature.AppScreens
import com.jalnelia.picka.ui.feature.endingbook.playending.PlayEndingActivity
import com.jalnelia.picka.ui.feature.endingbook.playending.PlayEndingStoryActivity
import com.jalnelia.picka.ui.feature.play.PlayActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The story-end panel's ending books: the finished story saved into the free slot, replaced for gold and replayed from the database; a locked slot bought. */
@RunWith(RobolectricTestRunner::class)
class EndingBookTest {
    private val app = AppScreens()
    private val game = app.host.game

    @After
    fun tearDown() = app.close()

    private fun answer(key: String, cmd: String, sub: String, value: Map<String, Any?>) {
        // Replaces the canned reply for key with one message.
        game.answers[key] = listOf(mapOf("cmd" to cmd, "sub" to sub, "value" to value))
    }

    /**
     * Texts are shown with non-breaking spaces, so they are turned into plain spaces before
     * comparing.
     */
    private fun shown(row: View) = Host.texts(row).map { it.replace('\u00A0', ' ') }

    /** Story 11 played to its end (two messages), then the end panel's ending-book button. */
    private fun endingBooks(slot: Map<String, Int>): EndingBookActivity {
        @Suppress("UNCHECKED_CAST")
        val products = (game.answers["login/"]!![0]["value"] as Map<*, *>)["product_info"] as MutableMap<String, Any?>
        // Two products, buying a slot for 20 gold and replacing a book for 15.
        products["endingbook_shop"] = listOf("endingbook_buy" to 20, "endingbook_replace" to 15).map { (id, price) ->
            mapOf("id" to 9, "name" to id, "product_id" to id, "value" to 1, "bonus" to 0, "price" to price, "discount" to 0, "image" to "", "best" to false, "hot" to false)
        }
        // One free slot out of two, so row 0 is open and row 1 is locked.
        answer("user/req_user_endingbook_slot", "user", "endingbook_slot", mapOf("endingbook_slot" to slot))
        val play = app.playStory(app.home())
        // After this message, the end panel's button is awaited.
        game.send("scenario", "open", mapOf("scenario_id" to 11, "open_scenario_id" to 12, "open_scenario_info" to "Red Line opens"))
        val endPanel = play.findViewById<View>(R.id.btn_scenario_end_go_ending_book)!!
        Host.await { endPanel.isShown && endPanel.hasOnClickListeners() }
        // Later started intents are then the only ones follow can match.
        shadowOf(play).clearNextStartedActivities() // the rooms the story opened on the way
        endPanel.performClick()
        return app.follow(play, EndingBookActivity::class.java)
    }

    @Test
    fun finishedStorySavedReplacedForGoldAndReplayed() {
        // No saves yet, so the free slot is empty.
        answer("scenario/req_save_list", "scenario", "save_list", mapOf("save_list" to emptyList<Any>(), "save_list_all" to emptyList<Any>(), "history" to emptyList<Any>()))
        val books = endingBooks(mapOf("free_slot" to 1, "paid_slot" to 0, "max_slot" to 2))
        val rows = app.list(books, R.id.list_ending_book)
        Host.run(1000) // the prices arrive while the player reads the list (a save cancels their load)
        // Tapping the row's save label asks for confirmation, and then for a title.
        Host.tap(app.row(rows, 0), books.getString(R.string.ending_book_info_save_edit_mode))
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).binding.btnOk.performClick()
        val title = ShadowDialog.getLatestDialog() as InputDialogBuilder
        title.binding.editName.setText("Rain")
        title.binding.btnOk.performClick()
        Host.await { Host.texts(app.row(rows, 0)).contains("Rain") }

        // back at the end panel, the book is replaced for gold
        game.answers["buy_product/"] = listOf(mapOf("cmd" to "ok_buy_product", "sub" to "endingbook_gold", "value" to mapOf(
            "gold_info" to mapOf("gold" to -15, "total_gold" to 15), "package_info" to emptyList<Any>(), "product_id" to "endingbook_replace")))
        Host.run(300) // the saved toast shows
        // The play screen below comes back, and its end panel is used again.
        app.back(books)
        val play = app.screen(PlayActivity::class.java)
        play.findViewById<View>(R.id.btn_scenario_end_go_ending_book)!!.performClick()
        val again = app.follow(play, EndingBookActivity::class.java)
        val rows2 = app.list(again, R.id.list_ending_book)
        Host.run(1000)
        app.row(rows2, 0).findViewById<View>(R.id.btn_replace_ending_book)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).binding.btnOk.performClick()
        val title2 = ShadowDialog.getLatestDialog() as InputDialogBuilder
        title2.binding.editName.setText("Storm")
        title2.binding.btnOk.performClick()
        Host.await { Host.texts(app.row(rows2, 0)).contains("Storm") }
        // Exactly one purchase, and it is for replacing.
        assertEquals("endingbook_replace", game.received.single { it["cmd"] == "buy_product" }.let { (it["value"] as Map<*, *>)["product_id"] })

        app.row(rows2, 0).findViewById<View>(R.id.btn_play_ending_book)!!.performClick()
        val rooms = app.follow(again, PlayEndingActivity::class.java)
        app.list(rooms, R.id.list_room).getChildAt(0).performClick()
        val story = app.follow(rooms, PlayEndingStoryActivity::class.java)
        val messages = app.list(story, R.id.list_message)
        // the book replays the room from its first message to its last
        val last = messages.adapter!!.itemCount - 1
        // From the first and last rows, the first text ending in ? or . is the message body.
        assertEquals(listOf("Are you awake?", "It is raining."), listOf(0, last).map { shown(app.row(messages, it)).first { t -> t.endsWith("?") || t.endsWith(".") } })
    }

    @Test
    fun lockedSlotBoughtWithGold() {
        // The buy answer opens a paid slot and sets gold to 10.
        game.answers["buy_product/"] = listOf(mapOf("cmd" to "ok_buy_product", "sub" to "endingbook_gold", "value" to mapOf(
            "endingbook_slot" to mapOf("free_slot" to 1, "paid_slot" to 1, "max_slot" to 2), "gold_info" to mapOf("gold" to -20, "total_gold" to 10),
            "package_info" to emptyList<Any>(), "product_id" to "endingbook_buy")))
        val books = endingBooks(mapOf("free_slot" to 1, "paid_slot" to 0, "max_slot" to 2))
        val rows = app.list(books, R.id.list_ending_book)
        Host.run(1000)
        Host.tap(app.row(rows, 1), books.getString(R.string.ending_book_info_buy_edit_mode))
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).binding.btnOk.performClick()
        // the slot's price in gold goes to the server; its answer opens the slot
        Host.await { Host.texts(app.row(rows, 1)).contains(books.getString(R.string.ending_book_info_save_edit_mode)) }
        assertEquals("endingbook_buy", game.received.single { it["cmd"] == "buy_product" }.let { (it["value"] as Map<*, *>)["product_id"] })
        // userInfo takes total_gold (10), not the −20 change.
        assertEquals(10, AppStateStore.userInfo!!.gold)
    }
}
