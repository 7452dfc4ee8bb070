/*
 * Backs the shop screen by turning package and product catalogs from AppStateStore into LiveData
 * lists and running two RxJava timers. buildPackageItems flattens packages into grouped rows, and
 * loadBatteryShop filters battery products by UsePlace. The countdown ticks every second,
 * publishes the remaining term, and pushes false into AppStateStore.flagStates once the term runs
 * out, which shopAvailableData then reflects. The special-offer watch reads the countdown's latest
 * value, so the countdown must already be running for the watch to act.
 */
package com.jalnelia.picka.ui.feature.shop

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.protocol.model.Package
import com.jalnelia.picka.data.protocol.model.PackageInfo
import com.jalnelia.picka.data.protocol.model.Product
import com.jalnelia.picka.data.protocol.model.ProductInfo
import com.jalnelia.picka.model.type.UsePlace
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.sys.billing.BillingConnectError
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util2.BackgroundRunner

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * State for the shop screen; the Mutable fields are written only through the methods below, and
 * the others are fed from AppStateStore streams.
 */
class ShopViewModel(application: Application) : BaseViewModel(application) {

    private val selectedProductData: MutableLiveData<Product> = MutableLiveData()
    /**
     * Fed from AppStateStore.quantityEvents through BackgroundRunner.toLiveData; nothing in this
     * class writes it.
     */
    private val selectedIndexData: LiveData<Int> = BackgroundRunner.toLiveData(AppStateStore.quantityEvents)
    private val resultData: LiveData<BillingConnectError> = BackgroundRunner.toLiveData(AppStateStore.billingErrors)
    private val packageInfoData: MutableLiveData<PackageInfo> = MutableLiveData<PackageInfo>()
    private val productInfoData: MutableLiveData<ProductInfo> = MutableLiveData<ProductInfo>()
    private val packageData: MutableLiveData<Package> = MutableLiveData<Package>()
    private val productData: MutableLiveData<Product> = MutableLiveData<Product>()
    private val batteryShopData: MutableLiveData<List<Product>> = MutableLiveData()

    /**
     * Holds (endTime - AppHelper.currentTimeMicros) / 1000, refreshed on every countdown tick.
     */
    private val termBatteryLeftTimeData: MutableLiveData<Long> = MutableLiveData()
    fun getTermBatteryLeftTimeData(): LiveData<Long> = termBatteryLeftTimeData

    private val showSpecialOfferData: MutableLiveData<Boolean> = MutableLiveData()
    fun getSpecialOfferData(): LiveData<Boolean> = showSpecialOfferData

    /**
     * Kept so that a restart or stop disposes the previous watch before a new one is created.
     */
    private var specialOfferDisposable: Disposable? = null
    /**
     * Thresholds that the special-offer watch compares against: 3,600,000, 1,800,000 and
     * 43,200,000.
     */
    private val oneHourMicros = 3600000L
    private val halfHourMicros = 3600000L / 2
    private val twelveHourMicros = 3600000L * 12

    // commons

    private val batteryCountData: LiveData<Int> =
        BackgroundRunner.toLiveData(AppStateStore.countEvents)

    fun getBatteryCountData(): LiveData<Int> = batteryCountData

    /**
     * Becomes false when the term countdown reaches zero, because the countdown writes into the
     * same flagStates stream.
     */
    private val shopAvailableData: LiveData<Boolean> =
        BackgroundRunner.toLiveData(AppStateStore.flagStates)

    fun getShopAvailableData(): LiveData<Boolean> = shopAvailableData

    private var countdownDisposable: Disposable? = null

    /**
     * Drops packages with an empty group, then emits one header per group followed by that group's
     * packages in index order. For example, A(g1, index 2), B(g2, 1) and C(g1, 1) give [header g1
     * with C's banner, C, A, header g2 with B's banner, B].
     */
    fun buildPackageItems(packageInfo: PackageInfo): List<ProductItem> {
        val shopItemList: MutableList<ProductItem> = mutableListOf()
        // A Kotlin mutableSetOf keeps insertion order, so groups appear in the order they are
        // first seen in packageList.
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
            if (packageList.isNotEmpty()) {
                shopItemList.add(
                    ProductItem(
                        type = ShopItemType.PackageHeader,
                        banner = packageList[0].banner,
                        group = group
                    )
                )
                val packageItemList = packageList.map { p ->
                    ProductItem(
                        type = ShopItemType.Package,
                        banner = "",
                        index = p.index,
                        group = group,
                        item = p
                    )
                }
                shopItemList.addAll(packageItemList)
            }
        }
        return shopItemList
    }

    /**
     * postValue is used, so these selection setters may be called from any thread; observers see
     * the value only after the main thread runs it.
     */
    fun selectProduct(product: Product) {
        selectedProductData.postValue(product)
    }


    fun selectPackage(pack: Package) {
        packageData.postValue(pack)
    }

    fun updateProduct(product: Product) {
        productData.postValue(product)
    }

    /**
     * setValue requires the main thread. If AppStateStore has no info yet, the previous value
     * stays in place.
     */
    fun loadPackageInfo() {
        AppStateStore.packageInfo?.let { packageInfoData.setValue(it) }
    }

    fun loadProductInfo() {
        AppStateStore.productInfo?.let { productInfoData.setValue(it) }
    }

    /**
     * Reads productInfoData synchronously, so loadProductInfo must run first. If no info is
     * loaded, or usePlace is neither play nor shop, batteryShopData is left unchanged.
     */
    fun loadBatteryShop(usePlace: UsePlace) {
        when (usePlace) {
            UsePlace.play -> {
                // A product is kept when its usePlace list contains the requested place, so one
                // product can appear in both lists.
                productInfoData.value?.batteryShop?.let { batteryShopList ->
                    val bs = batteryShopList.filter { shop -> shop.usePlace.contains(UsePlace.play) }
                        .sortedWith(PlayProductIdComparator())
                    batteryShopData.setValue(bs)
                }
            }

            UsePlace.shop -> {
                productInfoData.value?.batteryShop?.let { batteryShopList ->
                    val bs = batteryShopList.filter { shop -> shop.usePlace.contains(UsePlace.shop) }
                        .sortedWith(ShopProductIdComparator())
                    batteryShopData.setValue(bs)
                }
            }
            else -> {

            }
        }
    }

    fun startTermBatteryCountdown() {
        // Disposing first prevents two intervals from writing the same LiveData.
        countdownDisposable?.dispose()

        // An initial delay of zero makes the first tick fire immediately, so the remaining time is
        // available without waiting a second.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                // With no term battery, endTime is 0, the remaining time goes negative, and the
                // shop flag is set to false on every tick.
                val endTime = AppStateStore.termCurrency?.termBattery?.endTime ?: 0L
                // For example, an endTime of 5,000,000 and a current time of 2,000,000 give 3,000.
                termBatteryLeftTimeData.setValue((endTime - AppHelper.currentTimeMicros) / 1000)
                val leftTerm: Long = termBatteryLeftTimeData.value ?: 0L
                if (leftTerm <= 0) {
                    AppStateStore.flagStates.onNext(false)
                }
            }
        addDisposable(countdownDisposable!!)
    }

    fun startSpecialOfferWatch() {
        specialOfferDisposable?.dispose()

        // The first check runs after 1 second, then every 300 seconds; a tick does nothing until
        // the countdown has set a value.
        specialOfferDisposable = Observable.interval(1, 300, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                getTermBatteryLeftTimeData().value?.let { leftTerm ->
                    val endTime = AppStateStore.termCurrency?.termBattery?.endTime ?: 0L

                    // Each offer is shown at most once, tracked by Account flags; once the second
                    // has been shown, the watch stops itself.
                    if (!Account.isShowSecondSpecialOffer) {
                        // If the term ends less than 3,600,000 after the first offer's recorded
                        // time (after dividing by 1000), the second offer is marked as shown
                        // without being displayed, and watching ends.
                        if (Account.isShowFirstSpecialOffer
                            && ((endTime - Account.firstSpecialOfferShowTime) / 1000) < oneHourMicros
                        ) {
                            Account.isShowSecondSpecialOffer = true
                            stopSpecialOfferWatch()
                            return@subscribe
                        }

                        // The second offer fires when the remaining time drops below 1,800,000;
                        // the first fires below 43,200,000 and records when it was shown.
                        if (Account.isShowFirstSpecialOffer && leftTerm < halfHourMicros) {
                            Account.isShowSecondSpecialOffer = true
                        } else {
                            if (!Account.isShowFirstSpecialOffer && leftTerm < twelveHourMicros) {
                                Account.isShowFirstSpecialOffer = true
                                Account.firstSpecialOfferShowTime =
                                    AppHelper.currentTimeMicros
                            } else {
                                // Neither threshold has been reached yet, so the next tick tries
                                // again.
                                return@subscribe
                            }
                        }

                        showSpecialOfferData.postValue(true)
                    } else {
                        stopSpecialOfferWatch()
                    }
                }
            }
        addDisposable(specialOfferDisposable!!)
    }

    /**
     * Disposing is all these do; calling them again or before a start has no effect.
     */
    fun stopSpecialOfferWatch() {
        specialOfferDisposable?.dispose()
    }

    fun stopCountdown() {
        countdownDisposable?.dispose()
    }

    /**
     * Read-only views for observers, so the UI cannot write state directly.
     */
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
         * Ascending by package index, so the lowest index leads its group and provides its banner.
         */
        override fun compare(lhs: Package, rhs: Package): Int {
            return compareValues(lhs.index, rhs.index)
        }
    }

    class PlayProductIdComparator : Comparator<Product> {
        /**
         * Ascending by product id.
         */
        override fun compare(lhs: Product, rhs: Product): Int {
            return compareValues(lhs.id, rhs.id)
        }
    }

    class ShopProductIdComparator : Comparator<Product> {
        /**
         * Ascending by product id, the same order as PlayProductIdComparator.
         */
        override fun compare(lhs: Product, rhs: Product): Int {
            return compareValues(lhs.id, rhs.id)
        }
    }
}
