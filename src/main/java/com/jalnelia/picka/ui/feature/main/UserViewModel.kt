/*
 * Loads the play user key/value rows once, at construction, and copies five known keys into
 * private MutableLiveData that the UI reads through the read-only getters. The same view model
 * checks gold against a cost, starts a Play Billing purchase from loaded SKU details, and stores
 * or clears an image path per prefix through the repository.
 */
package com.jalnelia.picka.ui.feature.main

import android.app.Activity
import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingFlowParams
import com.jalnelia.picka.data.db.room.repository.PlayUserRepository
import com.jalnelia.picka.sys.BillingManager
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Exposes the stored user values (gold, battery, name, images) as read-only LiveData.
 */
class UserViewModel(application: Application) : BaseViewModel(application) {
    private val userRepository = PlayUserRepository(application)
    private val goldData = MutableLiveData<Int>()
    private val batteryData = MutableLiveData<Int>()
    private val userNameData = MutableLiveData<String>()
    private val profileImageData = MutableLiveData<String>()
    private val backgroundImageData = MutableLiveData<String>()

    init {
        // Kotlin runs initializers in textual order, so the LiveData fields above already exist
        // when loadUserInfo starts the subscription.
        loadUserInfo()
    }

    private fun loadUserInfo() {
        // observeOn(mainThread) is required because the subscriber sets LiveData.value, which must
        // run on the main thread.
        val disposable = userRepository.getUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { list ->
                    for (data in list) {
                        // Keys not listed here are ignored. A key missing from the list leaves its
                        // LiveData null. If a key appears twice, the last entry wins.
                        when (data.key) {
                            "gold" -> {
                                goldData.value = data.valueInt
                            }
                            "battery" -> {
                                batteryData.value = data.valueInt
                            }
                            "user_name" -> {
                                userNameData.value = data.valueString
                            }
                            "image_profile" -> {
                                profileImageData.value = data.valueString
                            }
                            "image_background" -> {
                                backgroundImageData.value = data.valueString
                            }
                        }
                    }
                }
        addDisposable(disposable)
    }

    /**
     * These getters have no backing field; each returns its MutableLiveData typed as read-only
     * LiveData.
     */
    val batteryData1: LiveData<Int>
        get() = batteryData
    val goldData1: LiveData<Int>
        get() = goldData
    val backgroundImageData1: LiveData<String>
        get() = backgroundImageData
    val profileImageData1: LiveData<String>
        get() = profileImageData
    val userNameData1: LiveData<String>
        get() = userNameData

    /**
     * Reads only the last delivered gold value and never queries the repository. A needGold of 0
     * or less returns true even before gold has loaded.
     */
    fun hasEnoughGold(needGold: Int): Boolean {
        // Gold counts as 0 until it has loaded, so any positive amount fails. For example,
        // needGold 5 returns false while the value is null.
        return (goldData1.value ?: 0) >= needGold
    }

    /**
     * Opens the Google Play purchase of productId, as the shop does; the result comes back through
     * BillingManager's purchase listener. A product without loaded details does nothing.
     */
    fun purchase(activity: Activity, productId: String) {
        BillingManager.skuDetailsMap[productId]?.let {
            // launchBillingFlow needs a foreground Activity, which is why purchase takes one
            // instead of using the application context.
            BillingManager.billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(it).build())
        }
    }

    fun resetProfileImage(prefix: String) {
        // An empty path is stored to reset the image for this prefix.
        userRepository.updateImage("", prefix)
    }

    fun updateProfileImage(uri: Uri, prefix: String) {
        // The image at uri is copied through ImageHelper under prefix, and the returned path, not
        // the uri, is what the repository stores.
        val savedPath = ImageHelper.saveImageToCache(getApplication(), uri, prefix)
        // If the image cannot be cached (savedPath is null), the repository is left unchanged and
        // only a toast is shown.
        if (savedPath != null) {
            userRepository.updateImage(savedPath, prefix)
        } else {
            AppHelper.showToast("이미지를 불러올 수 없습니다")
        }
    }
}
