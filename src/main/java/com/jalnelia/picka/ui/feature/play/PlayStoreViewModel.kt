package com.jalnelia.picka.ui.feature.play

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.data.protocol.model.Product
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.util2.BackgroundRunner

/**
 * Exposes the product list from AppStateStore and the product the user tapped.
 */
class PlayStoreViewModel(application: Application) : BaseViewModel(application) {
    val products = BackgroundRunner.toLiveData(
        AppStateStore.productListState
    )

    private val mutableSelectedProduct = MutableLiveData<Product>()
    val selectedProduct: LiveData<Product>
        get() = mutableSelectedProduct

    /**
     * This emits on every tap, even for the same product. It must run on the main thread, as
     * LiveData.setValue requires.
     */
    fun selectProduct(product: Product) {
        mutableSelectedProduct.value = product
    }
}
