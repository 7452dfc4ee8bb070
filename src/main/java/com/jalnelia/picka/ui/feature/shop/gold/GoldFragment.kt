/*
 * Shows the gold shop as one RecyclerView fed by the ShopViewModel that the host activity owns.
 * Package selection and purchase taps on rows go back to that view model, and plain product
 * selection does nothing here. After the view exists, the list is wired first and then two
 * observers feed the adapter. Product info rebuilds the whole row list, with an optional header
 * and then the products sorted by id, while package info goes to the adapter by its own path
 * through buildPackageItems and updatePackages.
 */
package com.jalnelia.picka.ui.feature.shop.gold

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnelia.picka.data.protocol.model.Package
import com.jalnelia.picka.data.protocol.model.Product
import com.jalnelia.picka.databinding.GoldFragmentBinding
import com.jalnelia.picka.ui.base.BaseFragment
import com.jalnelia.picka.ui.feature.shop.ProductItem
import com.jalnelia.picka.ui.feature.shop.ShopActivity
import com.jalnelia.picka.ui.feature.shop.ShopAdapter
import com.jalnelia.picka.ui.feature.shop.ShopItemType
import com.jalnelia.picka.ui.feature.shop.ShopViewModel

class GoldFragment : BaseFragment<GoldFragmentBinding>() {
    /**
     * Scoped to the host activity, so this fragment shares the same ShopViewModel instance, and
     * its data and selections, with the activity and any sibling fragment that uses
     * activityViewModels.
     */
    private val viewModelLazy: ShopViewModel by activityViewModels()

    /**
     * Built once on first access in setupRecyclerView and then reused by this fragment instance,
     * so a recreated view gets the same adapter and listener.
     */
    private val adapterLazy: ShopAdapter by lazy {
        ShopAdapter().apply {
            setProductClickListener(object : ShopActivity.ProductListener {
                override fun onProductSelected(product: Product) {
                }

                override fun onPackageSelected(packageProduct: Package) {
                    viewModelLazy.selectPackage(packageProduct)
                }

                override fun onProductBuy(product: Product) {
                    viewModelLazy.updateProduct(product)
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the framework attaches the returned root itself.
        binding = GoldFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the observers start pushing rows into it.
        setupRecyclerView()
        observeViewModels()
    }

    override fun setupRecyclerView() {
        val recyclerView = binding.listGold
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapterLazy
    }

    override fun observeViewModels() {
        // Bound to viewLifecycleOwner so the observers stop at onDestroyView and are not stacked
        // again when the view is recreated.
        viewModelLazy.getProductInfoData().observe(viewLifecycleOwner) { productInfo ->
            val items = mutableListOf<ProductItem>()

            // An empty goldHead adds no header row, so the list then holds only product rows.
            if (productInfo.goldHead.isNotEmpty()) {
                items.add(ProductItem(ShopItemType.ProductHeader, productInfo.goldHead))
            }

            // Product rows get an empty title and carry the Product itself; ids 3, 1, 2 come out
            // as rows 1, 2, 3.
            items += productInfo.goldShop
                .sortedWith(ProductIdComparator())
                .map { ProductItem(ShopItemType.Product, "", item = it) }

            // Replaces the rows on every emission; package rows arrive separately through
            // updatePackages.
            adapterLazy.setItems(items)
        }

        viewModelLazy.getPackageInfoData().observe(viewLifecycleOwner) { packageInfo ->
            val packageItems = viewModelLazy.buildPackageItems(packageInfo)
            adapterLazy.updatePackages(packageItems)
        }
    }

    private class ProductIdComparator : Comparator<Product> {
        /**
         * Sorts ascending by id through compareValues, which puts null before any non-null value.
         */
        override fun compare(o1: Product, o2: Product): Int = compareValues(o1.id, o2.id)
    }
}
