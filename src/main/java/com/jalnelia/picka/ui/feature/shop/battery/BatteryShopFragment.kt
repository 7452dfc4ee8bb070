/*
 * Shows the shop's battery products in a vertical list. The list is fed by a ShopViewModel shared
 * with the host activity: whenever product info arrives, the fragment asks the view model to cut
 * the battery list for the shop place, and each battery list that comes back replaces the
 * adapter's rows. Row taps go back to the same view model as product, package or buy selections.
 */
package com.jalnelia.picka.ui.feature.shop.battery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnelia.picka.data.protocol.model.Package
import com.jalnelia.picka.data.protocol.model.Product
import com.jalnelia.picka.databinding.FragmentBatteryBinding
import com.jalnelia.picka.model.type.UsePlace
import com.jalnelia.picka.ui.base.BaseFragment
import com.jalnelia.picka.ui.feature.shop.ProductItem
import com.jalnelia.picka.ui.feature.shop.ShopActivity
import com.jalnelia.picka.ui.feature.shop.ShopAdapter
import com.jalnelia.picka.ui.feature.shop.ShopItemType
import com.jalnelia.picka.ui.feature.shop.ShopViewModel

/**
 * Battery tab of the shop: the shop's battery products, sorted by id. Gold-paid rows go to the
 * buy confirm dialog, money-paid rows to the product confirm dialog of ShopActivity.
 */
class BatteryShopFragment : BaseFragment<FragmentBatteryBinding>() {
    /**
     * Scoped to the host activity, so this fragment and ShopActivity hold the same ShopViewModel
     * instance.
     */
    private val viewModel: ShopViewModel by activityViewModels()

    /**
     * Built on first use in onViewCreated and kept for the fragment's life, so the same adapter is
     * reattached when the view is recreated.
     */
    private val adapter: ShopAdapter by lazy {
        ShopAdapter().apply {
            setProductClickListener(object : ShopActivity.ProductListener {
                override fun onProductSelected(product: Product) {
                    viewModel.selectProduct(product)
                }

                override fun onPackageSelected(packageProduct: Package) {
                    viewModel.selectPackage(packageProduct)
                }

                override fun onProductBuy(product: Product) {
                    viewModel.updateProduct(product)
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBatteryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listBattery.layoutManager = LinearLayoutManager(view.context)
        binding.listBattery.adapter = adapter
        // The battery list is cut from the product info, so it is rebuilt whenever that arrives.
        viewModel.getProductInfoData().observe(viewLifecycleOwner) {
            // The observed value is not used here; its arrival only triggers the rebuild.
            viewModel.loadBatteryShop(UsePlace.shop)
        }
        // Each product becomes a Product-type row with an empty title, and the whole list is
        // replaced rather than merged.
        viewModel.getBatteryShopData().observe(viewLifecycleOwner) { products ->
            adapter.setItems(products.map { ProductItem(ShopItemType.Product, "", item = it) })
        }
    }
}
