/*
 * Runs the in-app shop screen. It builds a three-page pager of battery, gold and free-product
 * fragments, then observes three activity-scoped view models whose LiveData open confirm, error
 * and result dialogs. A chosen product or package opens a confirm dialog. Its confirm button
 * starts a Google Play billing flow from cached SKU details, while gold-priced battery goes
 * through AdManager.sendBuyProducts instead. The server's buy result arrives on
 * batteryViewModel.buyProduct, where the last Google purchase is consumed before the result dialog
 * is shown. The billing client is set up in onCreate and its connection is ended in onDestroy.
 */
package com.jalnelia.picka.ui.feature.shop

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.google.android.material.tabs.TabLayout
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.protocol.model.BuyProduct
import com.jalnelia.picka.data.protocol.model.Package
import com.jalnelia.picka.data.protocol.model.Product
import com.jalnelia.picka.databinding.ActivityShopBinding
import com.jalnelia.picka.model.type.UsePlace
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.BillingManager
import com.jalnelia.picka.sys.GameManager
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.feature.main.MainPagerAdapter
import com.jalnelia.picka.ui.feature.main.UserViewModel
import com.jalnelia.picka.ui.feature.play.PlayViewModel2
import com.jalnelia.picka.ui.feature.shop.gacha.FreeProductFragment
import com.jalnelia.picka.ui.feature.shop.gold.GoldFragment
import com.jalnelia.picka.ui.feature.shop.battery.BatteryShopFragment
import com.jalnelia.picka.ui.feature.shop.inventory.InventoryActivity
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper
import com.jalnelia.picka.livedata.EventObserver
import com.jalnelia.picka.util.TextStyler
import com.jalnelia.picka.util.addHour
import com.jalnelia.picka.util.toString
import com.jalnelia.picka.util.formatDuration
import java.text.DecimalFormat
import java.util.Date

class ShopActivity : BaseActivity() {
    /**
     * Inflated with no parent on first access, which is setContentView in onCreate, so every later
     * use of binding reads the same view tree.
     */
    private val binding by lazy { ActivityShopBinding.inflate(layoutInflater, null, false) }
    /**
     * Each view model is created on first access and kept in this activity's ViewModelStore across
     * configuration changes.
     */
    private val mainViewModel: UserViewModel by viewModels()
    private val shopViewModel: ShopViewModel by viewModels()
    /**
     * This view model supplies the salary events and the server's buy results that
     * observeBatteryViewModel handles.
     */
    private val batteryViewModel: PlayViewModel2 by viewModels()

    /**
     * A callback contract for selecting or buying a product and for selecting a package; this
     * class does not implement it itself.
     */
    interface ProductListener {
        fun onProductSelected(product: Product)
        fun onPackageSelected(packageProduct: Package)
        fun onProductBuy(product: Product)
    }

    /**
     * The tab positions must match the order in which setupTabs adds fragments: 0 is battery, 1 is
     * gold and 2 is free products.
     */
    companion object ShopTab {
        private const val TAB_BATTERY = 0
        private const val TAB_GOLD = 1
        private const val TAB_FREE = 2
        fun getBatteryTab() = TAB_BATTERY
        fun getGoldTab() = TAB_GOLD
        fun getFreeTab() = TAB_FREE
    }

    private fun setupTabs(tabIndex: Int) = with(binding) {
        setSupportActionBar(toolbarShop)
        supportActionBar?.title = getString(R.string.title_shop)
        pagerShop.run {
            adapter = MainPagerAdapter(supportFragmentManager).apply {
                addFragment(BatteryShopFragment(), getString(R.string.battery_shop))
                addFragment(GoldFragment(), getString(R.string.gold_shop))
                addFragment(FreeProductFragment(), getString(R.string.free_product))
            }
            // With three pages and a limit of 2 on each side, every fragment stays alive whichever
            // page is showing.
            offscreenPageLimit = 2
            // ViewPager clamps the index to the adapter's range, so a bad tabIndex extra still
            // lands on a valid page.
            currentItem = tabIndex
        }
        tabShop.run {
            // Tabs are built from the adapter's page titles, so tab order always equals the order
            // the fragments were added above.
            setupWithViewPager(pagerShop)
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
                override fun onTabSelected(tab: TabLayout.Tab) = onTabUnselected(tab)
                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            })
        }
        imageBack.setOnClickListener { onBackPressed() }
        layoutTerms.setOnClickListener {
            AnalyticsTracker.logShopUserStatusClick(getBatteryTab())
            selectTab(getBatteryTab())
        }
        layoutBottom.setOnClickListener {
            AnalyticsTracker.logShopUserStatusClick(getGoldTab())
            selectTab(getGoldTab())
        }
        // Logs the free-tab index but opens InventoryActivity rather than switching the pager.
        layoutMiddle.setOnClickListener {
            AnalyticsTracker.logShopUserStatusClick(getFreeTab())
            openInventory()
        }
        ImageHelper.loadGifResource(this@ShopActivity, R.raw.term_battery, imageTermBattery)
    }

    private fun showPurchaseFailDialog() {
        // The dialog is shown only while the activity is alive, because showing a window for a
        // finishing or destroyed activity fails.
        if (!isFinishing && !isDestroyed) {
            val dialog = AlertDialogBuilder(this).apply {
                setIconResource(R.drawable.ic_dialog_warning)
                setContents(AppHelper.getString(R.string.dialog_contents_buy_fail_cert))
                setConfirmButton(AppHelper.getString(R.string.dialog_button_ok)) { dismiss() }
            }
            dialog.show()
        }
    }

    private fun observeShopViewModel() = with(shopViewModel) {
        // Product and package loads are started before the observers are attached, and each later
        // emission from the view model reopens the matching dialog.
        loadProductInfo()
        loadPackageInfo()
        getResultData().observe(this@ShopActivity, Observer {
            // isInitFail picks the service-error text over the payment-info text, and responseCode
            // is appended to it.
            showGoogleBillingError(it.isInitFail, it.responseCode)
        })
        getSelectedIndexData().observe(this@ShopActivity, Observer {
            showBuyErrorDialog(it)
        })
        getProductData().observe(this@ShopActivity, Observer {
            showProductConfirmDialog(it)
        })
        getPackageData().observe(this@ShopActivity, Observer {
            showPackageConfirmDialog(it)
        })
        getSelectedProductData().observe(this@ShopActivity, Observer {
            showBuyConfirmDialog(it)
        })
        getBatteryCountData().observe(this@ShopActivity, Observer {
            // The count is shown with a Korean counter suffix appended, for example 3 becomes
            // "3개".
            binding.textGifticonCount.text = "${it}개"
        })
        getShopAvailableData().observe(this@ShopActivity, Observer {
            // The term-battery row and its countdown are shown and started together, or hidden and
            // stopped together, so the countdown never runs while its row is hidden.
            if (it) {
                showViews(binding.divider1, binding.layoutTermsBattery)
                startTermBatteryCountdown()
            } else {
                hideViews(binding.divider1, binding.layoutTermsBattery)
                stopCountdown()
            }
        })
        getTermBatteryLeftTimeData().observe(this@ShopActivity, Observer {
            binding.textTermBattery.text =
                getString(R.string.shop_use_terms_battery) + " : " + formatDuration(it, UsePlace.shop)
        })
    }

    private fun observeMainViewModel() = with(mainViewModel) {
        goldData1.observe(this@ShopActivity, Observer {
            // Groups digits by thousands, so 1234567 is shown as "1,234,567G".
            val df = DecimalFormat("#,###,###")
            binding.textGold.text = "${df.format(it)}G"
        })
        batteryData1.observe(this@ShopActivity, Observer {
            AppHelper.bindBattery(it, binding.imageBattery, binding.textBattery)
        })
    }

    private fun observeBatteryViewModel() = with(batteryViewModel) {
        salaryInfo.observe(this@ShopActivity, EventObserver {
            // Writes lastSalaryTime onto the shared AppStateStore user info, which is skipped when
            // userInfo is null, before showing the dialog.
            val userInfo = AppStateStore.userInfo
            userInfo?.lastSalaryTime = it.lastSalaryTime
            val batteryStr = String.format("%d%%", AppHelper.ceilHundreds(it.battery))
            val dialog = AlertDialogBuilder(this@ShopActivity).apply {
                val text = AppHelper.formatWithTextAndUnit(R.string.dialog_contents_battery_got, batteryStr, "%")
                // Only the word "24시간" inside the formatted text is coloured coral.
                val coloredText = TextStyler.colorizeWord(text, "24시간", R.color.colorCoral)
                setIconResource(R.drawable.ic_dialog_gift)
                setSpannedContents(coloredText)
                setConfirmButton(AppHelper.getString(R.string.dialog_button_ok)) { dismiss() }
            }
            dialog.show()
            AnalyticsTracker.logFreeshopGetBattery(
                UserSession.scenarioId,
                UserSession.stageId,
                it.battery,
                it.totalBattery
            )
        })

        buyProduct.observe(this@ShopActivity, EventObserver { product ->
            val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(BillingManager.lastPurchase?.purchaseToken ?: "")
                    .build()
            if (product.result) {
                // Gold-paid battery has no Google purchase, so it shows its result and returns
                // early. The four Google-paid types fall through to consumption, and any other
                // type is dropped with no dialog.
                when (product.type) {
                    // bought with gold, so there is no Google purchase to consume
                    "battery_gold" -> {
                        showPurchaseResultDialog(product)
                        return@EventObserver
                    }
                    "term_battery",
                    "package",
                    "battery",
                    "gold" -> Unit
                    else -> return@EventObserver
                }
                // The result dialog and purchase bookkeeping run only when consumption returns OK;
                // any other response code ends silently.
                BillingManager.billingClient.consumeAsync(consumeParams) { billingResult, _ ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // 구글 서버 확인 완료
                        completePurchase(product)
                    }
                }
            } else {
                // A failed server result still consumes the purchase and ignores the outcome, then
                // tells the user the purchase failed.
                BillingManager.billingClient.consumeAsync(consumeParams) { _, _ -> }
                showPurchaseFailDialog()
            }
        })
    }

    private fun showPurchaseResultDialog(product: BuyProduct) {
        if (!isFinishing && !isDestroyed) {
            val dialog = AlertDialogBuilder(this).apply {
                when (product.type) {
                    "battery_gold",
                    "battery" -> {
                        // Both battery types use !! here, so batteryInfo and its battery value
                        // must be present for these types.
                        val batteryStr =
                            String.format("%d%%", AppHelper.ceilHundreds(product.batteryInfo?.battery!!))
                        setIconResource(R.drawable.ic_dialog_energy)
                        val text = AppHelper.formatWithTextAndUnit(R.string.dialog_contents_battery_charge_complete, batteryStr, "%")
                        setContents(text)
                    }
                    "gold" -> {
                        setIconResource(R.drawable.ic_dialog_gold)
                        val text = AppHelper.formatWithArg(R.string.dialog_contents_gold_buy_complete, product.goldInfo?.gold!!)
                        setContents(text)
                    }
                    "package" -> {
                        // Builds reward pairs, drops those with a zero value, and joins the rest
                        // with the default ", " separator. For example, battery 0, term 3 and gold
                        // 500 gives "무제한 배터리 3일, 골드 500G".
                        val rewardString = listOf(
                            "battery" to (product.batteryInfo?.battery ?: 0),
                            "term_battery" to (product.termCurrency?.termBattery?.day?.toInt() ?: 0),
                            "gold" to (product.goldInfo?.gold ?: 0)
                        ).filter { it.second > 0 }.joinToString {
                            when (it.first) {
                                "battery" -> if (it.second > 0) "배터리 ${String.format("%d%%", AppHelper.ceilHundreds(it.second))}" else ""
                                "term_battery" -> if (it.second > 0) "무제한 배터리 ${it.second}일" else ""
                                else -> if (it.second > 0) "골드 ${it.second}G" else ""
                            }
                        }
                        setIconResource(R.drawable.ic_dialog_gift)
                        setContents("$rewardString\n충전완료!")
                    }
                    "term_battery" -> {
                        setIconResource(R.drawable.ic_dialog_energy)
                        // Days are truncated to Int and fall back to 0 when the term currency is
                        // missing.
                        val text = AppHelper.formatWithArg(R.string.dialog_contents_term_battery_buy_complete, product.termCurrency?.termBattery?.day?.toInt() ?: 0)
                        setContents(text)
                    }
                    else -> Unit
                }
                // Added for every type, so an unknown type still shows a dialog, with only an OK
                // button.
                setConfirmButton(AppHelper.getString(R.string.dialog_button_ok)) { dismiss() }
            }
            dialog.show()
        }
    }

    private fun selectTab(tabIndex: Int) {
        // The TabLayout is linked to the pager, so selecting a tab also moves the page; an index
        // out of range returns null and nothing happens.
        binding.tabShop.getTabAt(tabIndex)?.select()
    }

    private fun completePurchase(product: BuyProduct) {
        // The special offer is reset only for term-battery purchases, and before the result dialog
        // is shown.
        if (product.type == "term_battery") Account.resetSpecialOffer()
        showPurchaseResultDialog(product)
        BillingManager.lastPurchase?.let { purchaseNow ->
            val skuDetails = BillingManager.skuDetailsMap[purchaseNow.sku]
            if (skuDetails != null) {
                AnalyticsTracker.logProductPurchase(purchaseNow.sku, skuDetails.priceAmountMicros)
            }
        }
        // Package info and SKU details are reloaded after each completed Google purchase, so the
        // next dialogs use fresh data.
        shopViewModel.loadPackageInfo()
        BillingManager.querySkuDetails()
    }

    private fun launchBillingFlow(productId: String) {
        // SKU details come only from the cached map. When the id is missing, the billing error
        // dialog is shown with isInitFail false and code -1.
        val skeDetails = BillingManager.skuDetailsMap[productId]
        skeDetails?.let {
            val flowParams = BillingFlowParams.newBuilder().run {
                setSkuDetails(it)
                build()
            }
            BillingManager.billingClient.launchBillingFlow(this, flowParams)
        } ?: run {
            showGoogleBillingError(false, -1)
        }
    }

    private fun showBuyConfirmDialog(product: Product) {
        val dialog = AlertDialogBuilder(this).apply {
            // goldData1 must already hold a value, or !! throws. For example, gold 300 against
            // price 500 takes the not-enough branch.
            if (mainViewModel.goldData1.value!! >= product.price) {
                setIconResource(R.drawable.ic_dialog_check)
                setContents(getString(R.string.dialog_contents_battery_buy, product.price))
                val notice = getString(R.string.dialog_contents_unavailable_refund)
                setSpannedContents(
                    TextStyler.colorizeWord("${getString(R.string.dialog_contents_battery_buy, product.price)}\n\n${
                        getString(
                            R.string.dialog_contents_unavailable_refund
                        )
                    }", notice, R.color.colorCoral)
                )
                setConfirmButton(getString(R.string.dialog_button_buy)) {
                    // The type "battery_gold" is what makes the buyProduct observer show the
                    // result without consuming a Google purchase.
                    AdManager.sendBuyProducts(product.productId, "battery_gold", "", false)
                    dismiss()
                }
            } else {
                AnalyticsTracker.logEmptyGoldPopup(
                    UserSession.scenarioId,
                    UserSession.stageId!!,
                    "buy_battery"
                )
                setIconResource(R.drawable.ic_dialog_warning)
                setContents(getString(R.string.dialog_contents_gold_not_enough))
                setConfirmButton(getString(R.string.dialog_button_go_shop)) {
                    // The not-enough branch sends the user to the gold tab instead of buying.
                    selectTab(getGoldTab())
                    dismiss()
                }
            }
            // A cancel button is added in both branches.
            addButton(getString(R.string.dialog_button_cancel)) { dismiss() }
        }
        dialog.show()
    }

    private fun showBuyErrorDialog(responseCode: Int) {
        val dialog = AlertDialogBuilder(this).apply {
            // The raw response code is appended on its own line after the failure text.
            setContents("${AppHelper.getString(R.string.dialog_contents_buy_fail)}\n응답코드: $responseCode")
            setIconResource(R.drawable.ic_dialog_warning)
            setConfirmButton(AppHelper.getString(R.string.dialog_button_ok)) { dismiss() }
        }
        dialog.show()
    }

    private fun showGoogleBillingError(isInitFail: Boolean, errorCode: Int) {
        val dialog = AlertDialogBuilder(this).apply {
            setContents(
                "${if (isInitFail) "구글 서비스 오류가 발생했습니다\n" +
                    "에러코드 : " else "구글 결제정보 오류가 발생했습니다\n" +
                    "에러코드 : "}$errorCode"
            )
            setIconResource(R.drawable.ic_dialog_warning)
            setConfirmButton(AppHelper.getString(R.string.dialog_button_ok)) { dismiss() }
        }
        dialog.show()
    }

    private fun showPackageConfirmDialog(packageProduct: Package) {
        val dialog = AlertDialogBuilder(this).apply {
            // The immediate-apply notice is added when any currency in the package is
            // term_battery.
            val termBattery = packageProduct.currencyList.find { it.type == "term_battery" }
            val termBatteryNotice = if (termBattery != null) "※ 무제한 배터리는\n구입 후 즉시 적용됩니다.\n\n" else ""
            // firstGroup is checked before limited, so a first-group package always gets the
            // first-group limit text whatever its limited flag is.
            val notice = if (packageProduct.firstGroup) {
                "${getString(R.string.dialog_contents_package_first_group_buy_limit)}\n\n" +
                    getString(R.string.dialog_contents_unavailable_refund)
            } else if (packageProduct.limited.not()) {
                getString(R.string.dialog_contents_unavailable_refund)
            } else {
                "${getString(R.string.dialog_contents_package_buy_limit)}\n\n" +
                    getString(R.string.dialog_contents_unavailable_refund)
            }
            val generalNotice = "$termBatteryNotice$notice"
            // Battery values are shown as a rounded percent and term battery in days, and every
            // other type is shown as gold.
            val rewardString = packageProduct.currencyList.joinToString {
                when (it.type) {
                    "battery" -> "배터리 ${String.format("%d%%", AppHelper.ceilHundreds(it.value))}"
                    "term_battery" -> "무제한 배터리 ${it.value}일"
                    else -> "골드 ${it.value}G"
                }
            }
            val total = "$rewardString\n구매하시겠습니까?\n\n$generalNotice"
            // Only the notice part of the text is coloured coral, not the reward line or the
            // question.
            val coloredText = TextStyler.colorizeWord(total, generalNotice, R.color.colorCoral)
            setSpannedContents(coloredText)
            setIconResource(R.drawable.ic_dialog_check)
            setSpannedContents(coloredText)
            setConfirmButton(AppHelper.getString(R.string.dialog_button_ok)) {
                // The package's productId must match a key in BillingManager.skuDetailsMap, or
                // launchBillingFlow shows an error instead.
                launchBillingFlow(packageProduct.productId)
                dismiss()
            }
            addButton(AppHelper.getString(R.string.dialog_button_cancel)) { dismiss() }
        }
        dialog.show()
    }

    private fun showProductConfirmDialog(product: Product) {
        val dialog = AlertDialogBuilder(this).apply {
            // An unknown name gives empty contents, but the confirm button still starts billing
            // for its productId.
            when (product.name) {
                "battery" -> {
                    val notice = getString(R.string.dialog_contents_unavailable_refund)
                    val batteryStr = String.format("%d%%", AppHelper.ceilHundreds(product.value))
                    val total = "배터리 $batteryStr\n충전하시겠습니까?\n\n" +
                        notice
                    setSpannedContents(TextStyler.colorizeWord(total, notice, R.color.colorCoral))
                }
                "gold" -> {
                    val notice = getString(R.string.dialog_contents_unavailable_refund)
                    val total = "골드 ${product.value}G\n충전하시겠습니까?\n\n" +
                        notice
                    setSpannedContents(TextStyler.colorizeWord(total, notice, R.color.colorCoral))
                }
                "term_battery" -> {
                    val day = Date()
                    // The hour offset is value * 24; for example 7 days passes 168 hours.
                    day.addHour(product.value * 24)
                    // The shown expiry date is formatted from day after the addHour call.
                    val dialogDate = day.toString("M월 d일 a h시 m분")
                    val notice = "${getString(R.string.dialog_contents_term_battery_unavailable_refund)}\n\n" +
                        "※ 구입 후 즉시 적용되며, \n$dialogDate 만료예정"
                    val total = "무제한 배터리 ${product.value}일\n구입하시겠습니까?\n\n" +
                        notice
                    setSpannedContents(TextStyler.colorizeWord(total, notice, R.color.colorCoral))
                }
                else -> setContents("")
            }

            setIconResource(R.drawable.ic_dialog_check)
            setConfirmButton(AppHelper.getString(R.string.dialog_button_ok)) {
                launchBillingFlow(product.productId)
                dismiss()
            }
            addButton(AppHelper.getString(R.string.dialog_button_cancel)) { dismiss() }
        }
        dialog.show()
    }

    private fun observeAll() {
        // Main-view-model observers are attached first, then the shop loads start, then the
        // battery observers.
        observeMainViewModel()
        observeShopViewModel()
        observeBatteryViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before the early return, so a restarting screen still has its
        // layout.
        setContentView(binding.root)
        // A missing extra defaults to 0, which is the battery tab.
        val tabIndex = intent.getIntExtra("tabIndex", 0)

        if (GameManager.activity == null) {
            // When GameManager has no activity, the app is restarted and billing, tabs and
            // observers are never set up, but onDestroy still calls endConnection.
            return restartApp()
        }

        // Passes the application context, not the activity, to the billing client.
        BillingManager.initBillingClient(applicationContext)
        setupTabs(tabIndex)
        observeAll()
    }

    override fun onDestroy() {
        // The billing connection is ended before the superclass teardown.
        BillingManager.endConnection()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Both requests are sent on every resume, including the first one after onCreate.
        AdManager.sendGachaList()
        AdManager.sendGifticonListCount()
    }

    fun openInventory() {
        // Opens the inventory on top of the shop; this activity is not finished.
        Intent(this, InventoryActivity::class.java).apply {
            startActivity(this)
        }
    }
}
