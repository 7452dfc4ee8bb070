package com.jalnelia.picka.ui.feature.shop

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.u

import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.protocol.model.Package
import com.jalnelia.picka.data.protocol.model.PackageInfo
import com.jalnelia.picka.data.protocol.model.Product
import com.jalnelia.picka.data.protocol.model.ProductInfo
import com.jalnelia.picka.core.base.BaseViewModel
import com.jalnelia.picka.core.type.UsePlace
import com.jalnelia.picka.sys.billing.BillingConnectError
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.livedata.BackgroundRunner

import g.a.a0.a
import g.a.m
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class ShopViewModel(application: Application) : BaseViewModel(application) {

    private val selectedProductData: u<Product> = u()
    private val selectedIndexData: u<Int> = u()
    private val resultData: u<BillingConnectError> = u<BillingConnectError>()
    private val packageInfoData: u<PackageInfo> = u<PackageInfo>()
    private val productInfoData: u<ProductInfo> = u<ProductInfo>()
    private val packageData: u<Package> = u<Package>()
    private val productData: u<Product> = u<Product>()
    private val batteryShopData: u<List<Product>> = u()

    private val termBatteryLeftTimeData: u<Long> = u()
    fun getTermBatteryLeftTimeData(): LiveData<Long> = termBatteryLeftTimeData

    private val showSpecialOfferData: u<Boolean> = u()
    fun getSpecialOfferData(): LiveData<Boolean> = showSpecialOfferData

    private var specialOfferDisposable: Disposable? = null
    private val oneHourMicros = 3600000L
    private val halfHourMicros = 3600000L / 2
    private val twelveHourMicros = 3600000L * 12

    // commons

    private val batteryCountData: LiveData<Int> =
        BackgroundRunner.eventsToLiveData(AppStateStore.instance.getCountEvents())

    fun getBatteryCountData(): LiveData<Int> = batteryCountData

    private val shopAvailableData: LiveData<Boolean> =
        BackgroundRunner.statesToLiveData(AppStateStore.instance.getFlagStates())

    fun getShopAvailableData(): LiveData<Boolean> = shopAvailableData

    private var countdownDisposable: Disposable? = null

    /**
     * Groups appear in the order they are first seen in packageList, because mutableSetOf keeps
     * insertion order. Packages with an empty group are left out. Each group gives one header
     * followed by its packages.
     */
    fun buildPackageItems(packageInfo: PackageInfo): List<ShopItem> {
        val shopItemList: MutableList<ShopItem> = mutableListOf()
        val groupSet = mutableSetOf<String>()
        packageInfo.packageList.forEach {
            if (it.group.isNotEmpty()) {
                groupSet.add(it.group)
            }
        }

        groupSet.forEach { group ->
            val packageList = packageInfo.packageList
                .filter { it.group == group }
                .sortedWith(PackageIndexComparator())
            // A group in groupSet always has at least one package, so the header banner comes from
            // the package with the lowest index.
            if (packageList.isNotEmpty()) {
                shopItemList.add(
                    ShopItem(
                        type = ShopItemType.PackageHeader,
                        bannerUrl = packageList[0].banner,
                        group = group
                    )
                )
                val packageItemList = packageList.map { p ->
                    ShopItem(
                        type = ShopItemType.Package,
                        bannerUrl = "",
                        packageIndex = p.index,
                        group = group,
                        pack = p
                    )
                }
                shopItemList.addAll(packageItemList)
            }
        }
        return shopItemList
    }

    fun selectProduct(product: Product) {
        selectedProductData.j(product)
    }


    fun selectPackage(pack: Package) {
        packageData.j(pack)
    }

    fun updateProduct(product: Product) {
        productData.j(product)
    }

    fun loadPackageInfo() {
        AppStateStore.instance.packageInfo?.let { packageInfoData.l(it) }
    }

    fun loadProductInfo() {
        AppStateStore.instance.productInfo?.let { productInfoData.l(it) }
    }

    /**
     * For any other place, or when no product info or battery shop is loaded yet, batteryShopData
     * keeps its last value.
     */
    fun loadBatteryShop(usePlace: UsePlace) {
        when (usePlace) {
            UsePlace.play -> {
                productInfoData.e()?.batteryShop?.let { batteryShopList ->
                    val bs = batteryShopList.filter { shop -> shop.usePlace.contains(UsePlace.play) }
                        .sortedWith(PlayProductIdComparator())
                    batteryShopData.l(bs)
                }
            }

            UsePlace.shop -> {
                productInfoData.e()?.batteryShop?.let { batteryShopList ->
                    val bs = batteryShopList.filter { shop -> shop.usePlace.contains(UsePlace.shop) }
                        .sortedWith(ShopProductIdComparator())
                    batteryShopData.l(bs)
                }
            }
            else -> {

            }
        }
    }

    fun startTermBatteryCountdown() {
        // Disposing first keeps a repeated start from running two timers side by side.
        countdownDisposable?.dispose()

        // Ticks at once and then every second, so the left time is shown without a one-second
        // delay.
        countdownDisposable = m.k(0, 1, TimeUnit.SECONDS)
            .u(a.c())
            .n(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .q {
                // With no term battery the end time is 0, so the left time goes negative and the
                // flag below is cleared.
                val endTime = AppStateStore.instance.termCurrency?.termBattery?.endTime ?: 0L
                termBatteryLeftTimeData.l((endTime - AppHelper.instance.currentTimeMicros) / 1000)
                val leftTerm: Long = termBatteryLeftTimeData.e() ?: 0L
                // Zero counts as expired as well as negative values.
                if (leftTerm <= 0) {
                    AppStateStore.instance.getFlagStates().a(false)
                }
            }
        addDisposable(countdownDisposable!!)
    }

    fun startSpecialOfferWatch() {
        specialOfferDisposable?.dispose()

        // The first check runs one second after start and then every 300 seconds.
        specialOfferDisposable = m.k(1, 300, TimeUnit.SECONDS)
            .u(a.c())
            .n(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .q {
                // Nothing happens until the countdown has produced a left time, so this needs
                // startTermBatteryCountdown to be running.
                getTermBatteryLeftTimeData().e()?.let { leftTerm ->
                    val endTime = AppStateStore.instance.termCurrency?.termBattery?.endTime ?: 0L

                    // Once the second offer is marked shown, the watch only stops itself; neither
                    // offer fires again.
                    if (!Account.isShowSecondSpecialOffer) {
                        // If the first offer was shown and the end time, minus that show time and
                        // divided by 1000, is under oneHourMicros, the second offer is marked
                        // shown without being displayed.
                        if (Account.isShowFirstSpecialOffer
                            && ((endTime - Account.firstSpecialOfferShowTime) / 1000) < oneHourMicros
                        ) {
                            Account.isShowSecondSpecialOffer = true
                            stopSpecialOfferWatch()
                            return@q
                        }

                        // The second offer fires when under halfHourMicros is left, and only after
                        // the first has fired.
                        if (Account.isShowFirstSpecialOffer && leftTerm < halfHourMicros) {
                            Account.isShowSecondSpecialOffer = true
                        } else {
                            // The first offer fires when under twelveHourMicros is left, and its
                            // show time is kept for the check above.
                            if (!Account.isShowFirstSpecialOffer && leftTerm < twelveHourMicros) {
                                Account.isShowFirstSpecialOffer = true
                                Account.firstSpecialOfferShowTime =
                                    AppHelper.instance.currentTimeMicros
                            } else {
                                // Neither threshold has been reached, so the next tick checks
                                // again.
                                return@q
                            }
                        }

                        // This is reached only right after a flag changes from false to true, so
                        // each offer is signalled at most once.
                        showSpecialOfferData.j(true)
                    } else {
                        stopSpecialOfferWatch()
                    }
                }
            }
        addDisposable(specialOfferDisposable!!)
    }

    /**
     * Disposing an already disposed or null watch does nothing, so this may be called from inside
     * the tick.
     */
    fun stopSpecialOfferWatch() {
        specialOfferDisposable?.dispose()
    }

    fun stopCountdown() {
        countdownDisposable?.dispose()
    }

    fun getSelectedProductData(): LiveData<Product> = selectedProductData
    fun getSelectedIndexData(): LiveData<Int> = selectedIndexData
    fun getResultData(): LiveData<BillingConnectError> = resultData
    fun getPackageInfoData(): LiveData<PackageInfo> = packageInfoData
    fun getProductInfoData(): LiveData<ProductInfo> = productInfoData
    fun getPackageData(): LiveData<Package> = packageData
    fun getProductData(): LiveData<Product> = productData
    fun getBatteryShopData(): LiveData<List<Product>> = batteryShopData

    // Comparator

    class PackageIndexComparator : Comparator<Package> {
        /**
         * Equal indexes compare as 0, so sortedWith keeps their input order.
         */
        override fun compare(lhs: Package, rhs: Package): Int {
            return compareValues(lhs.index, rhs.index)
        }
    }

    class PlayProductIdComparator : Comparator<Product> {
        override fun compare(lhs: Product, rhs: Product): Int {
            return compareValues(lhs.id, rhs.id)
        }
    }

    class ShopProductIdComparator : Comparator<Product> {
        override fun compare(lhs: Product, rhs: Product): Int {
            return compareValues(lhs.id, rhs.id)
        }
    }
}
