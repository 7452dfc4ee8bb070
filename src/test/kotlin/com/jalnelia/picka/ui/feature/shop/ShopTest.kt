/*
 * Drives the shop through its real screens under Robolectric. Each test first fills
 * host.game.answers with canned game-server replies, then reaches the shop from home through
 * shop(). It taps rows, buttons and dialogs, then checks three things: the dialog text, the totals
 * in AppStateStore.userInfo, and the requests recorded in host.game.received. Account is cleared
 * before every test and the screens are closed after, so no sign-in or open screen carries over.
 * Replies arrive asynchronously, so every check that depends on one goes through Host.await first.
 */
package com.jalnelia.picka.ui.feature.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.BillingClient
import com.jalnelia.picka.Host
import com.jalnelia.picka.ui.feature.AppScreens
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.databinding.ActivityRewardVideoAdBinding
import com.jalnelia.picka.databinding.FragmentFreeProductBinding
import com.jalnelia.picka.ui.feature.shop.freeproduct.videoad.RewardVideoAdActivity
import com.jalnelia.picka.ui.feature.shop.gacha.FreeProductFragment
import com.jalnelia.picka.ui.feature.shop.gacha.GachaDialog
import com.jalnelia.picka.ui.feature.shop.inventory.InventoryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The shop opened from home, against the game-server and Play Billing stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {
    /**
     * Each test instance builds its own AppScreens, and host comes from it, so answers set here
     * are the ones the opened screens receive.
     */
    private val screens = AppScreens()
    private val host = screens.host

    /**
     * Tests rely on no stored account, so each one signs in from nothing.
     */
    @Before
    fun freshInstall() = Account.clear()

    @After
    fun tearDown() = screens.close()

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T = screens.open(type, intent)

    private fun <T : Activity> follow(from: Activity, type: Class<T>): T = screens.follow(from, type)

    /** Start, sign in, home, then the home screen's shop button; the shop on the tab it was sent. */
    private fun shop(): ShopActivity {
        val main = screens.home()
        // The shop button needs the login reply to have filled userInfo, so the test waits for it
        // before clicking.
        Host.await { AppStateStore.userInfo != null }
        main.findViewById<View>(R.id.btn_go_shop)!!.performClick()
        val shop = follow(main, ShopActivity::class.java)
        val pager = shop.findViewById<ViewPager>(R.id.pager_shop)!!
        // The shop must open on the tab named by its tabIndex extra. The -1 default makes a
        // missing extra fail this check, because a ViewPager's currentItem is never negative.
        assertEquals(shop.intent.getIntExtra("tabIndex", -1), pager.currentItem)
        return shop
    }

    private fun dialog(): AlertDialogBuilder {
        // The as? cast turns any other kind of dialog into null. The wait then keeps polling
        // instead of throwing while an older or different dialog is still the latest.
        Host.await { (ShadowDialog.getLatestDialog() as? AlertDialogBuilder)?.isShowing == true }
        // The lambda only yields a Boolean, so the dialog is read again once the wait has passed.
        return ShadowDialog.getLatestDialog() as AlertDialogBuilder
    }

    /**
     * contents() and ok() both go through dialog(), so they can follow a tap whose server reply is
     * still pending.
     */
    private fun contents() = dialog().binding.textContents.text.toString()

    private fun ok() = dialog().binding.btnOk.performClick()

    /**
     * Row [position] of the list [id] on [tab], as its adapter makes it (rows of the generated
     * layouts fill the whole list, so only the first is laid out).
     */
    private fun row(shop: ShopActivity, tab: Int, id: Int, position: Int): View {
        // Moving the pager first makes that tab's page current, so its list exists when it is
        // looked up by id.
        shop.findViewById<ViewPager>(R.id.pager_shop)!!.currentItem = tab
        return row(shop.findViewById(id)!!, position)
    }

    @Suppress("UNCHECKED_CAST")
    private fun row(list: RecyclerView, position: Int): View {
        // The list fills from a server reply, so this waits until the adapter holds position + 1
        // rows; position 2 needs an itemCount of 3.
        Host.await { list.adapter!!.itemCount > position }
        // The unchecked cast lets createViewHolder and bindViewHolder accept the adapter's own
        // holder type.
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // A new holder is created and bound for the position instead of reading the list's
        // children. Rows that the layout never placed can still be clicked this way.
        return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
    }

    /** The shop also sells battery for gold (in the come_on_in answer the start gets). */
    @Suppress("UNCHECKED_CAST")
    private fun sellBatteryForGold(vararg prices: Int) {
        // This edits the canned login answer in place, so it only takes effect if it is called
        // before shop() signs in. Each price p is appended after the existing battery_shop entries
        // as id 10 + p and product battery_gold_p; for example, 50 gives id 60 and
        // battery_gold_50.
        val info = (host.game.answers["login/"]!![0]["value"] as Map<*, *>)["product_info"] as Map<*, *>
        (info["battery_shop"] as MutableList<Any?>).addAll(prices.map { mapOf("id" to 10 + it, "name" to "battery_gold", "product_id" to "battery_gold_$it",
            "value" to 100, "bonus" to 0, "price" to it, "discount" to 0, "image" to "b.png", "best" to false, "hot" to false, "use_place" to listOf("shop")) })
    }

    /**
     * Answer keys are written as cmd/sub, so a request with an empty sub matches "buy_product/".
     * The sub therefore defaults to an empty string.
     */
    private fun sent(cmd: String, sub: String = "") =
        host.game.received.filter { it["cmd"] == cmd && it["sub"] == sub }.map { it["value"] as Map<*, *> }

    @Test
    fun batteryForGoldGrantedOrRefusedForLackOfGold() {
        // One canned success for the gold purchase. Gold changes by -20 to a total of 10, and
        // battery by 100 to a total of 600; the test later waits for these totals.
        host.game.answers["buy_product/"] = listOf(mapOf("cmd" to "ok_buy_product", "sub" to "battery_gold", "value" to mapOf(
            "battery_info" to mapOf("battery" to 100, "total_battery" to 600), "gold_info" to mapOf("gold" to -20, "total_gold" to 10), "package_info" to emptyList<Any>())))
        sellBatteryForGold(50, 20)
        val shop = shop()
        // the user has 30 gold: 50 is refused, nothing is sent and OK leads to the gold tab
        row(shop, ShopActivity.getBatteryTab(), R.id.list_battery, 2).performClick()
        assertEquals(shop.getString(R.string.dialog_contents_gold_not_enough), contents())
        ok()
        assertEquals(ShopActivity.getGoldTab(), shop.findViewById<ViewPager>(R.id.pager_shop)!!.currentItem)
        assertTrue(sent("buy_product").isEmpty())

        // This row is the 20-gold offer, as the product id checked below shows. 20 is within the
        // 30 gold held, so OK on the confirm dialog sends the purchase.
        row(shop, ShopActivity.getBatteryTab(), R.id.list_battery, 1).performClick()
        ok()
        // 30 - 20 = 10, which is the total_gold of the canned reply.
        Host.await { AppStateStore.userInfo!!.gold == 10 }
        // A gold purchase uses no store, so the request carries the product name as order id and
        // an empty purchase token.
        assertEquals(listOf("battery_gold_20", "battery_gold", ""), sent("buy_product").single().let { listOf(it["product_id"], it["order_id"], it["purchase_token"]) })
        assertTrue(contents().contains("1%"))
        assertEquals(600, AppStateStore.userInfo!!.battery)
    }

    @Test
    fun realMoneyPurchaseUnpaidByDefaultPaidOnlyByTheStore() {
        host.game.answers["buy_product/"] = listOf(mapOf("cmd" to "ok_buy_product", "sub" to "battery", "value" to mapOf(
            "battery_info" to mapOf("battery" to 100, "total_battery" to 600), "package_info" to emptyList<Any>())))
        val shop = shop()
        // Row 0 is a real-money product, battery_100, as the completed purchase below shows.
        row(shop, ShopActivity.getBatteryTab(), R.id.list_battery, 0).performClick()
        // OK on the confirm dialog launches the billing flow, which the BillingClient stub answers
        // at once with USER_CANCELED.
        ok()
        // the store answers unpaid: the failure shows and nothing reaches the game server
        assertTrue(contents().endsWith("응답코드: ${BillingClient.BillingResponseCode.USER_CANCELED}"))
        assertTrue(sent("buy_product").isEmpty())
        ok()

        // completePurchase reports a paid purchase to the last BillingClient built. Only then does
        // buy_product go out, carrying the store's token.
        BillingClient.completePurchase("battery_100", "order-1", "token-1")
        Host.await { AppStateStore.userInfo!!.battery == 600 }
        assertEquals("token-1", sent("buy_product").single()["purchase_token"])
        assertTrue(contents().contains("1%"))
        // The battery total is awaited first, so by this point the app has consumed the token once
        // the game server credited the purchase.
        assertEquals(listOf("token-1"), BillingClient.consumed)
    }

    @Test
    fun gachaOpensToItsReward() {
        // A ready gacha with price 0, so its button can open it without payment.
        host.game.answers["shop/req_gacha_list"] = listOf(mapOf("cmd" to "shop", "sub" to "gacha_list", "value" to mapOf("gacha_list" to listOf(
            mapOf("id" to "g-1", "name" to "Daily box", "type" to 1, "price" to 0, "ready" to true, "interval" to "day", "init_type" to "day")))))
        host.game.answers["shop/open_gacha"] = listOf(mapOf("cmd" to "shop", "sub" to "ok_gacha", "value" to mapOf(
            "reward_list" to listOf(mapOf("type" to "gold", "value" to 100)))))
        val shop = shop()
        // The button inside the first gacha row opens a GachaDialog, which the test waits for
        // next.
        row(shop, ShopActivity.getFreeTab(), R.id.list_gacha, 0).findViewById<View>(R.id.btn_gacha)!!.performClick()
        Host.await { ShadowDialog.getLatestDialog() is GachaDialog }
        val gacha = ShadowDialog.getLatestDialog() as GachaDialog
        // The dialog's own button sends open_gacha. The reward text fills only after the ok_gacha
        // reply arrives, hence the wait.
        gacha.binding.btnGacha.performClick()
        Host.await { gacha.binding.textReward.text.isNotEmpty() }
        // The id sent is the one from the canned gacha list.
        assertEquals("g-1", sent("shop", "open_gacha").single()["gacha_id"])
        assertTrue(gacha.binding.textReward.text.contains("100"))
    }

    @Test
    fun gifticonUsed() {
        // One unused gifticon with id 7, worth 100 gold.
        host.game.answers["gifticon/req_list"] = listOf(mapOf("cmd" to "gifticon", "sub" to "ok_list", "value" to mapOf("gifticon_list" to listOf(mapOf(
            "id" to 7, "from" to "cs", "value_type" to "gold", "value_int" to 100, "value_string" to "", "used" to false, "used_at" to 0,
            "expired_at" to 4102444800000000, "value_expiration_day" to 30, "type" to "cs", "inserted_at" to 1700000000000000)))))
        // The reply brings the gold total to 130, which is 30 held plus 100.
        host.game.answers["gifticon/use"] = listOf(mapOf("cmd" to "gifticon", "sub" to "ok_use", "value" to mapOf(
            "value_type" to "gold", "value" to mapOf("gold_info" to mapOf("gold" to 100, "total_gold" to 130)))))
        val shop = shop()
        shop.findViewById<View>(R.id.layout_middle)!!.performClick()
        val inventory = follow(shop, InventoryActivity::class.java)
        // the usable header, then the gifticon
        row(inventory.findViewById(R.id.list_gifticon)!!, 1).findViewById<View>(R.id.btn_gifticon)!!.performClick()
        // Host.tap picks the button labelled with the use string in the inventory window; ok()
        // then confirms in the dialog that follows.
        Host.tap(inventory.window.decorView, inventory.getString(R.string.dialog_button_use))
        ok()
        Host.await { AppStateStore.userInfo!!.gold == 130 }
        // Numbers in the received requests read back as Double, so id 7 is compared as 7.0.
        assertEquals(7.0, sent("gifticon", "use").single()["gifticon_id"])
    }

    @Test
    fun rewardVideoPowerExchangedForBatteryAndCappedForTheDay() {
        // max_power is 3 and max_buy_count is 5. So power(3, n) is full power, and a today count
        // of 5 reaches the cap for the day.
        fun power(power: Int, today: Int) = mapOf("ad_power_info" to mapOf("power" to power, "max_power" to 3, "today_buy_count" to today,
            "max_buy_count" to 5, "is_ready_power" to true, "ready_power_time" to 0))
        host.game.answers["ad/req_power_info"] = listOf(mapOf("cmd" to "ad", "sub" to "power_info", "value" to power(0, 0)))
        // The exchange reply resets power to 0, raises today's count to 1 and brings battery to
        // 600.
        host.game.answers["ad/buy_battery"] = listOf(mapOf("cmd" to "ad", "sub" to "ok_buy_battery",
            "value" to power(0, 1) + ("battery_info" to mapOf("battery" to 100, "total_battery" to 600))))
        val shop = shop()
        shop.findViewById<ViewPager>(R.id.pager_shop)!!.currentItem = ShopActivity.getFreeTab()
        // Exactly one FreeProductFragment must be attached once the free tab is current; single()
        // fails otherwise.
        val free = shop.supportFragmentManager.fragments.filterIsInstance<FreeProductFragment>().single()
        // Tapping the fragment's logo image opens the reward video screen, which follow() then
        // returns.
        DataBindingUtil.findBinding<FragmentFreeProductBinding>(free.requireView())!!.imageLogo.performClick()
        val video = follow(shop, RewardVideoAdActivity::class.java)
        // The title text view also serves as the action button. It is found through the data
        // binding of the content root's first child.
        val button = DataBindingUtil.findBinding<ActivityRewardVideoAdBinding>(video.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!.textTitle
        // the ad shows after its countdown; the game server credits the power (server-side verification)
        Host.run(6000)
        button.performClick()
        // host.game.send pushes a power_info that was not requested, the way the server reports a
        // credited view; power 3 of 3 is full.
        host.game.send("ad", "power_info", power(3, 1))
        // full power is exchanged for battery
        Host.await { button.text == video.getString(R.string.reward_video_ad_exchange_battery) }
        // With full power, the button now exchanges power for battery; success shows as battery
        // 600 plus an alert dialog.
        button.performClick()
        Host.await { AppStateStore.userInfo!!.battery == 600 && ShadowDialog.getLatestDialog() is AlertDialogBuilder }
        // past the day's count the screen says so
        host.game.send("ad", "power_info", power(0, 5))
        // A today count of 5 equals max_buy_count, so the screen shows the end-of-day text.
        Host.await { Host.texts(video.window.decorView).contains(video.getString(R.string.reward_video_ad_today_end)) }
    }
}
