/*
 * Drives the Eltetec offerwall SDK end to end under Robolectric. Each test starts from a cleared
 * account, walks the app's own screens to the shop's free tab, and taps the offerwall row so the
 * SDK opens its activity. Every request the SDK makes is recorded in host.offerwall.received as an
 * endpoint name paired with its parameter map. host.offerwall.answers replaces the reply for an
 * endpoint, so tests both steer responses and check what was sent. Views from the SDK are reached
 * by resource name through getIdentifier, and AppScreens is closed after every test.
 */
package com.eltetec.offerwall

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eltetec.offerwall.storage.CacheStore
import com.eltetec.offerwall.ui.EltetecOfferwallActivity
import com.eltetec.offerwall.ui.contact.EltetecContactActivity
import com.eltetec.offerwall.ui.history.EltetecHistoryActivity
import com.eltetec.offerwall.ui.ticket.EltetecOfferwallTicketHistoryActivity
import com.eltetec.offerwall.ui.ticket.EltetecOfferwallTicketMainActivity
import com.eltetec.offerwall.ui.ticket.EltetecOfferwallTicketTermActivity
import com.eltetec.offerwall.utils.loader.EltetecOfferwallPointListener
import com.jalnelia.picka.Host
import com.jalnelia.picka.ui.feature.AppScreens
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.standin.AdvertisingIdStandIn
import com.jalnelia.picka.R
import com.jalnelia.picka.ui.feature.shop.ShopActivity
import com.jalnelia.picka.ui.feature.shop.gacha.OfferWallAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The offerwall SDK from the shop's free tab, against the offerwall API stand-in. */
@RunWith(RobolectricTestRunner::class)
class EltetecOfferwallTest {
    /**
     * Opens and tracks every activity a test reaches; tearDown closes it after each test.
     */
    private val screens = AppScreens()
    private val host = screens.host
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Clearing Account makes each test a fresh install, which the ticket test relies on for its
     * terms screen to appear first.
     */
    @Before
    fun freshInstall() = Account.clear()

    @After
    fun tearDown() = screens.close()

    private fun <T : Activity> open(type: Class<T>, intent: Intent?): T = screens.open(type, intent)

    /**
     * Used after each navigating click to obtain the next screen of the given type started from
     * the current one.
     */
    private fun <T : Activity> follow(from: Activity, type: Class<T>): T = screens.follow(from, type)

    /** Start → Google sign-in → home → shop on its free tab (the intent MainActivity's openShop makes). */
    private fun shop(): ShopActivity {
        val main = screens.home()
        // The tabIndex extra is the free tab's index, so the shop opens directly on the offerwall
        // list.
        return open(ShopActivity::class.java, Intent(main, ShopActivity::class.java).putExtra("tabIndex", ShopActivity.getFreeTab()))
    }

    /** The free tab's Eltetec row: the SDK starts with the user and opens its offerwall. */
    private fun openOfferwall(shop: ShopActivity): EltetecOfferwallActivity {
        // The list fills in asynchronously, so this polls until a RecyclerView with
        // OfferWallAdapter exists; the same search is then repeated to fetch it.
        Host.await { Host.find(shop.window.decorView) { it is RecyclerView && it.adapter is OfferWallAdapter } != null }
        val list = Host.find(shop.window.decorView) { it is RecyclerView && it.adapter is OfferWallAdapter } as RecyclerView
        // Position 1 is the Eltetec row: scrolling to it gets its holder bound, and the wait
        // covers a layout pass that has not run yet.
        list.scrollToPosition(1)
        Host.await { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        return follow(shop, EltetecOfferwallActivity::class.java)
    }

    /**
     * Builds every row through adapter.getView, so rows off-screen count too. With no adapter yet
     * it returns an empty list, which lets Host.await keep polling instead of failing.
     */
    private fun titles(activity: Activity): List<String> {
        val list = activity.findViewById<ListView>(id("listview_eltetec_offerwall"))!!
        val adapter = list.adapter ?: return emptyList()
        return (0 until adapter.count).flatMap { Host.texts(adapter.getView(it, null, list)) }
    }

    /**
     * Resolves a view id by its resource name in the app's package.
     */
    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    @Test
    fun offersLoadWithoutInstalledOrCappedOnes() {
        // An installed com.example.chatfriends should drop Chat Friends, and ak_quiz on the
        // daily-cap list should drop Daily Quiz; both absences are asserted below.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.chatfriends" })
        CacheStore.getInstance().addDailyCapAppKey(app, "ak_quiz")
        val offerwall = openOfferwall(shop())
        // Puzzle Town serves as the sign that the list has filled, before the snapshot is taken.
        Host.await { titles(offerwall).contains("Puzzle Town") }
        val shown = titles(offerwall)
        assertTrue(shown.containsAll(listOf("Hero Saga 사전예약", "Style Mall")))
        assertFalse(shown.contains("Chat Friends"))
        assertFalse(shown.contains("Daily Quiz"))
        // The first offerSDK request must carry the publisher key, the account's user id and the
        // current advertising id.
        val sent = host.offerwall.received.first { it.first == "offerSDK" }.second
        assertEquals("pub-standin", sent["pubkey"])
        assertEquals(Account.userId, sent["usrkey"])
        assertEquals(AdvertisingIdStandIn.id, sent["adv_id"])
    }

    @Test
    fun abuseCheckRefusesAChangedDevice() {
        val shop = shop()
        openOfferwall(shop)
        // The first visit must reach offerSDK before the id changes, so the second visit is judged
        // against a device already seen.
        Host.await { host.offerwall.received.any { it.first == "offerSDK" } }
        // A different advertising id on the same account is what the SDK should treat as a changed
        // device.
        AdvertisingIdStandIn.id = "00000000-reset-0000-0000-000000000000"
        // Cleared so the final assertion sees only what the second visit sent.
        host.offerwall.received.clear()
        openOfferwall(shop)
        Host.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(app.getString(app.resources.getIdentifier("eltetec_abusing_user", "string", app.packageName)),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // Lets pending work run for a while, so the check that no offerSDK call went out is not
        // merely early.
        Host.run(500)
        assertFalse(host.offerwall.received.any { it.first == "offerSDK" })
    }

    @Test
    fun chargeTabOpensTheChargeViewWithItsPoints() {
        val offerwall = openOfferwall(shop())
        val screen = offerwall.window.decorView
        Host.tap(screen, "충전하기")
        // The charge view should show the user's name, the balance of 15,000P, the progress line
        // and the charge rule together.
        Host.await { Host.texts(screen).containsAll(listOf("user 님", "15,000P", "0P / 15,000P", "1,000P부터 100P 단위로 충전됩니다.")) }
        // The offer container being gone shows the charge view replaced the offer list.
        assertEquals(null, Host.find(screen) { it.id == id("layout_eltetec_offerwall_container") })
        assertEquals(Account.userId, host.offerwall.received.first { it.first == "api/tcoin/point_main_info" }.second["usrkey"])

        // its transfer history, with the SDK set to landscape
        EltetecOfferwall.getInstance().setOrientation(false)
        Host.find(screen) { it.id == id("text_eltetec_charge_history") }!!.performClick()
        val history = follow(offerwall, EltetecHistoryActivity::class.java)
        val list = history.findViewById<ListView>(id("eltetec_history_listview"))!!
        Host.await { list.adapter != null }
        // The first history row must be the T-money charge from the point history reply.
        assertTrue(Host.texts(list.adapter.getView(0, null, list)).contains("T-money 충전"))
    }

    @Test
    fun pointUseAcceptedAndRefused() {
        // Initialised directly with a publisher key and user, with no screens, so usePoint goes
        // straight to the endpoint.
        EltetecOfferwall.getInstance().init(app, "pub-standin", "user-7")
        val results = mutableListOf<String>()
        // Each callback appends a tagged string, so one list checks both the order and the kind of
        // every result.
        val listener = object : EltetecOfferwallPointListener {
            override fun onReceivePoint(totalPoint: Int) { results += "total $totalPoint" }
            override fun onErrorReceivePoint(message: String) { results += "error $message" }
            override fun onResultPoint(remainPoint: Int) { results += "left $remainPoint" }
            override fun onErrorResultPoint(message: String) { results += "refused $message" }
        }
        // The default answer for offer_point_minus leaves 1000 points, giving "left 1000".
        EltetecOfferwall.getInstance().usePoint(app, 500, listener)
        Host.await { results.isNotEmpty() }
        // A code of 3 with a msg must route the second call to onErrorResultPoint, carrying the
        // server's message unchanged.
        host.offerwall.answers["offer_point_minus"] = """{"code": 3, "msg": "포인트가 부족합니다."}"""
        EltetecOfferwall.getInstance().usePoint(app, 5000, listener)
        Host.await { results.size == 2 }
        assertEquals(listOf("left 1000", "refused 포인트가 부족합니다."), results)
        // minus_point is sent as a string: "500" and then "5000".
        assertEquals(listOf("500", "5000"), host.offerwall.received.filter { it.first == "offer_point_minus" }.map { it.second["minus_point"] })
    }

    @Test
    fun contactFormNeedsEveryFieldThenSends() {
        val offerwall = openOfferwall(shop())
        Host.await { titles(offerwall).contains("Puzzle Town") }
        Host.find(offerwall.window.decorView) { it.id == id("layout_eltetec_offerwall_sort_contact") }!!.performClick()
        val form = follow(offerwall, EltetecContactActivity::class.java)
        // Waits for cs_ad_list so the question-type choices have loaded before the picker opens.
        Host.await { host.offerwall.received.any { it.first == "cs_ad_list" } }
        form.findViewById<View>(id("text_eltetec_offerwall_question_type"))!!.performClick()
        val types = ShadowDialog.getLatestDialog().findViewById<ListView>(id("listview_eltetec"))!!
        // Picks the third question type in the dialog's list.
        shadowOf(types).performItemClick(2)
        form.findViewById<EditText>(id("edit_eltetec_offerwall_question_name"))!!.setText("Kim")
        form.findViewById<EditText>(id("edit_eltetec_offerwall_question_email"))!!.setText("kim@example.com")
        form.findViewById<EditText>(id("edit_eltetec_offerwall_question"))!!.setText("Not credited")
        val confirm = form.findViewById<TextView>(id("text_eltetec_offerwall_question_confirm"))!!
        // The phone field is still empty, so this tap must stop at the phone toast and send
        // nothing.
        confirm.performClick()
        assertEquals(app.getString(app.resources.getIdentifier("eltetec_please_insert_phone", "string", app.packageName)), ShadowToast.getTextOfLatestToast())
        form.findViewById<EditText>(id("edit_eltetec_offerwall_question_phone"))!!.setText("01012345678")
        // Ticks the terms box, the last requirement before sending.
        form.findViewById<View>(id("layout_eltetec_offerwall_question_term"))!!.performClick()
        confirm.performClick()
        Host.await { host.offerwall.received.any { it.first == "cs_question" } }
        val sent = host.offerwall.received.first { it.first == "cs_question" }.second
        // The cs_question request must carry each field exactly as typed.
        assertEquals(listOf("Kim", "01012345678", "kim@example.com", "Not credited"), listOf(sent["name"], sent["phone"], sent["email"], sent["question"]))
        // The form closes itself once the question is sent.
        Host.await { form.isFinishing }
    }

    @Test
    fun ticketOfferwallNeedsBothTermsThenShowsTicketsAndTheirHistory() {
        val offerwall = openOfferwall(shop())
        // the SDK's ticket entry point: the terms come first on a fresh install
        EltetecOfferwall.getInstance().startEltetecOfferwallActivityTicket(offerwall)
        val terms = follow(offerwall, EltetecOfferwallTicketTermActivity::class.java)
        val confirm = terms.findViewById<View>(id("text_ticket_term_confirm"))!!
        terms.findViewById<View>(id("layout_ticket_agree_offerwall"))!!.performClick()
        confirm.performClick()
        // One agreement alone keeps the terms screen open; both are required.
        assertFalse(terms.isFinishing)
        terms.findViewById<View>(id("layout_ticket_agree_personal"))!!.performClick()
        confirm.performClick()
        val tickets = follow(terms, EltetecOfferwallTicketMainActivity::class.java)
        // Shows the tickets held (12) and a reward item from the ticket main reply.
        Host.await { Host.texts(tickets.window.decorView).containsAll(listOf("보유 티켓 12장", "아메리카노")) }
        tickets.findViewById<View>(id("text_ticket_main_history"))!!.performClick()
        val history = follow(tickets, EltetecOfferwallTicketHistoryActivity::class.java)
        // The history lists an earned (+3) and a spent (-5) entry.
        Host.await { Host.texts(history.window.decorView).containsAll(listOf("Puzzle Town 설치", "+3", "-5")) }
        // the offer list in ticket mode counts the response's total up as the tickets held
        EltetecOfferwall.getInstance().startEltetecOfferwallActivity(history)
        follow(history, EltetecOfferwallActivity::class.java)
        // AdResult.getTicketCount returns totalPoint, so the offer list's total of 1500 appears as
        // 1,500 tickets in a dialog.
        Host.await { ShadowDialog.getShownDialogs().any { Host.texts(it.window!!.decorView).contains("1,500장") } }
    }
}
