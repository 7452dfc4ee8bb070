package com.jalnelia.picka.ui.feature.play

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.R
import com.jalnelia.picka.data.protocol.model.Product
import com.jalnelia.picka.databinding.ItemPlayStoreProductBinding
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.TextStyler

/**
 * Rows count as the same product by id and are redrawn only when the products are not equal.
 */
class ProductAdapter(
    val playStoreViewModel: PlayStoreViewModel
) : ListAdapter<Product, ProductAdapter.ProductViewHolder>(object : DiffUtil.ItemCallback<Product>() {
    override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean = oldItem == newItem
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = ItemPlayStoreProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // This is an inner class so each row can reach playStoreViewModel for clicks.
    inner class ProductViewHolder(private val binding: ItemPlayStoreProductBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(product: Product) {
            binding.textProductName.text = TextStyler.stripReverseTag(product.value)
            if (product.isDiscountProduct) {
                // INVISIBLE rather than GONE keeps the space of the hidden price layout in the
                // row.
                binding.layoutProductPrice.visibility = View.INVISIBLE
                binding.layoutSaleProductPrice.visibility = View.VISIBLE
                // For discounted items, the original price uses the price_gold format and the sale
                // field shows the discount value.
                binding.textOriginProductPrice.text = AppHelper.formatWithArg(R.string.price_gold, product.price)
                binding.textSaleProductPrice.text = product.discount.toString()
            } else {
                binding.layoutProductPrice.visibility = View.VISIBLE
                binding.layoutSaleProductPrice.visibility = View.INVISIBLE
                binding.textProductPrice.text = product.price.toString()
            }
            // The listener is set again on every bind so a recycled row reports the product it
            // shows now.
            binding.rootLayout.setOnClickListener {
                playStoreViewModel.selectProduct(product)
            }
        }
    }
}
