/*
 * Renders the shop's RecyclerView list from ProductItem rows, mapping each row's ShopItemType to
 * one of four view types and creating a matching view holder. Rows arrive through setItems, which
 * replaces the whole list, and through updatePackages, which swaps out the package and package
 * header rows for a new set placed at the top. setProductClickListener must be called before any
 * product or package holder is created, because onCreateViewHolder reads that lateinit field.
 * Product and package holders forward taps to the ShopActivity.ProductListener, while header and
 * banner rows show either a loaded image or plain text.
 */
package com.jalnelia.picka.ui.feature.shop

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.R
import com.jalnelia.picka.data.protocol.model.Package
import com.jalnelia.picka.data.protocol.model.Product
import com.jalnelia.picka.data.protocol.model.Reward
import com.jalnelia.picka.databinding.ItemShopPackageBinding
import com.jalnelia.picka.databinding.ItemShopProductBinding
import com.jalnelia.picka.databinding.ItemShopProductHeaderBinding
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper
import com.jalnelia.picka.util.TextStyler
import java.text.NumberFormat
import java.util.Locale

class ShopAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and matched again in onCreateViewHolder and
     * onBindViewHolder, so they must stay distinct.
     */
    companion object {
        private val TYPE_PRODUCT = 1
        private val TYPE_BANNER = 2
        private val TYPE_PACKAGE = 3
        private val TYPE_HEADER = 4
    }
    
    /**
     * Mutated in place rather than reassigned; setItems and updatePackages both edit this one
     * list.
     */
    private var items = ArrayList<ProductItem>()

    /**
     * Reading this before setProductClickListener throws UninitializedPropertyAccessException as
     * soon as a product or package holder is created.
     */
    private lateinit var productClickListener: ShopActivity.ProductListener

    /**
     * Copies the rows, so later changes to the caller's list do not show until this is called
     * again; notifyDataSetChanged rebinds every row.
     */
    fun setItems(list: List<ProductItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
    
    fun setProductClickListener(listener: ShopActivity.ProductListener) {
        productClickListener = listener
    }

    fun updatePackages(packageList: List<ProductItem>) {
        // Matches are collected first and removed afterwards, because removing from items while
        // iterating it would throw ConcurrentModificationException.
        val target = ArrayList<ProductItem>()
        for (item in items) {
            if (item.type == ShopItemType.Package || item.type == ShopItemType.PackageHeader) {
                target.add(item)
            }
        }
        if (target.isNotEmpty()) {
            items.removeAll(target)
        }
        // New package rows always go at index 0. For example, [Header, Package, Product] with a
        // new [Header, Package, Package] becomes [Header, Package, Package, Product].
        items.addAll(0, packageList)

        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below assume that a Product row holds a Product in item and a Package row
        // holds a Package; any other pairing throws ClassCastException.
        val viewType = getItemViewType(position)

        if (viewType == TYPE_BANNER) {
            (holder as BannerViewHolder).bindBanner(items[position].banner)
        } else if (viewType == TYPE_PRODUCT) {
            (holder as ProductViewHolder).bind(items[position].item as Product)
        } else if (viewType == TYPE_HEADER) {
            (holder as HeaderViewHolder).bindHeader(items[position].banner)
        } else if (viewType == TYPE_PACKAGE) {
            (holder as PackageViewHolder).bind(items[position].item as Package)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_PACKAGE) {
            val binding = ItemShopPackageBinding.inflate(inflater, parent, false)
            PackageViewHolder(binding, productClickListener)
        } else if (viewType == TYPE_HEADER) {
            val binding = ItemShopProductHeaderBinding.inflate(inflater, parent, false)
            HeaderViewHolder(binding)
        } else if (viewType == TYPE_BANNER) {
            val binding = ItemShopProductHeaderBinding.inflate(inflater, parent, false)
            BannerViewHolder(binding)
        } else {
            val binding = ItemShopProductBinding.inflate(inflater, parent, false)
            ProductViewHolder(binding, productClickListener)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            ShopItemType.Product -> TYPE_PRODUCT
            ShopItemType.Package -> TYPE_PACKAGE
            ShopItemType.PackageHeader -> TYPE_HEADER
            else -> TYPE_BANNER
        }
    }

    class ProductViewHolder(
        private val binding: ItemShopProductBinding, productClickListener: ShopActivity.ProductListener
    ) : RecyclerView.ViewHolder(binding.root) {
        
        /**
         * Set on each bind and read by clickListener at tap time, so a tap acts on the most
         * recently bound product.
         */
        lateinit var product: Product

        /**
         * A zero bonus gives an empty string. A battery bonus is rounded by AppHelper.ceilHundreds
         * and shown with %, and any other name shows gold; for example, a bonus of 500 on gold
         * gives "+500 골드".
         */
        private fun getBonusText(name: String): String = if (product.bonus != 0) {
            if (name != "battery") {
                "+${product.bonus} 골드" 
            } else {
                "+${AppHelper.ceilHundreds(product.bonus)}%"
            }
        } else {
            ""
        }

        /**
         * The keys gold1 to gold5 each have their own icon, and any other key, including an
         * unknown one, uses the sixth.
         */
        private fun getGoldIcon(image: String): Int = when (image) {
            "gold1" -> R.drawable.ic_shop_gold_01
            "gold2" -> R.drawable.ic_shop_gold_02
            "gold3" -> R.drawable.ic_shop_gold_03
            "gold4" -> R.drawable.ic_shop_gold_04
            "gold5" -> R.drawable.ic_shop_gold_05
            else -> R.drawable.ic_shop_gold_06
        }

        /**
         * Any image key not listed, including an empty one, falls back to ic_shop_battery_07.
         */
        private fun getBatteryIcon(image: String): Int = when (image) {
            "term_battery15" -> R.drawable.ic_battery_15d
            "battery10" -> R.drawable.ic_shop_battery_01
            "battery30" -> R.drawable.ic_shop_battery_02
            "battery50" -> R.drawable.ic_shop_battery_03
            "term_battery1" -> R.drawable.ic_battery_1d
            "term_battery7" -> R.drawable.ic_battery_7d
            "battery100" -> R.drawable.ic_shop_battery_04
            "battery200" -> R.drawable.ic_shop_battery_05
            "battery300" -> R.drawable.ic_shop_battery_06
            else -> R.drawable.ic_shop_battery_07
        }

        private fun bindBatteryItem() {
            val batteryText = TextStyler.batteryLabel(product.value)
            binding.textProductName.text = batteryText
            binding.textProductBonus.text = getBonusText("battery")
            binding.imageProductImage.setImageResource(getBatteryIcon(product.image))

            // Only the styling is set here; the 원 price text was already written by bind.
            bindWonPrice()
        }

        private fun bindGoldItem() {
            val valueText = "${NumberFormat.getNumberInstance(Locale.US).format(product.value)} 골드"
            binding.textProductName.text = valueText
            binding.textProductBonus.text = getBonusText("gold")
            binding.imageProductImage.setImageResource(getGoldIcon(product.image))

            bindWonPrice()
        }

        private fun bindBatteryGoldItem() {
            // A battery_gold item shows a bare number with the coin icon. For example, a price of
            // 1200 becomes "1,200" and overwrites the "1,200 원" that bind wrote.
            val priceNumber = NumberFormat.getNumberInstance(Locale.US).format(product.price)
            val batteryText = TextStyler.batteryLabel(product.value)
            binding.textProductName.text = batteryText
            binding.textProductBonus.text = getBonusText("battery")
            binding.imageProductImage.setImageResource(getBatteryIcon(product.image))

            bindPrice(priceNumber)
        }

        private fun bindTermBatteryItem() {
            // The name comes from a string resource formatted with product.value; this branch sets
            // no bonus text.
            val priceStr = AppHelper.formatWithArg(R.string.shop_term_battery_product, product.value)
            binding.textProductName.text = priceStr
            binding.imageProductImage.setImageResource(getBatteryIcon(product.image))

            bindWonPrice()
        }

        /** The price in 원 from bind, without the coin icon. */
        private fun bindWonPrice() {
            binding.layoutProductPrice.background = AppHelper.getDrawable(R.drawable.rounded_rectangle_white_coral)
            binding.textProductPrice.setTextColor(AppHelper.getColor(R.color.colorCoral))
            // The coin icon has to be hidden explicitly because a recycled holder may have shown
            // it through bindPrice.
            binding.imageProductPrice.visibility = View.GONE
        }

        /**
         * The mirror image of bindWonPrice: each branch sets background, text color and icon
         * visibility, so recycled holders never keep another item's styling.
         */
        private fun bindPrice(priceText: String) {
            binding.layoutProductPrice.background = AppHelper.getDrawable(R.drawable.rounded_rectangle_gold_white_coral4)
            binding.textProductPrice.setTextColor(AppHelper.getColor(R.color.colorCoral4))
            binding.textProductPrice.text = priceText
            binding.imageProductPrice.visibility = View.VISIBLE
        }
        
        private val clickListener = View.OnClickListener {
            // Names are lower-cased with the default locale. Names outside these four do nothing
            // when tapped.
            when (product.name.lowercase(Locale.getDefault())) {
                "battery_gold" -> productClickListener.onProductSelected(product)
                "term_battery",
                "battery",
                "gold" -> productClickListener.onProductBuy(product)
            }
        }

        fun bind(product: Product) {
            this.product = product

            val anchor: Int
            // Locale.US grouping always gives commas whatever the device locale; for example, 3300
            // becomes "3,300 원".
            val priceText = "${NumberFormat.getNumberInstance(Locale.US).format(product.price)} 원"
            binding.textProductPrice.text = priceText

            if (product.bonus != 0) {
                binding.textProductBonus.visibility = View.VISIBLE
            } else {
                binding.textProductBonus.visibility = View.GONE
            }
            if (product.isBest) {
                binding.textBest.visibility = View.VISIBLE
            } else {
                binding.textBest.visibility = View.GONE
            }

            // A discounted product shows the sale price block and moves the guideline further in
            if (product.discount != 0) {
                // Guideline end distance in dp, converted by dpToPx below: 135 when the sale block
                // shows, 100 otherwise.
                anchor = 135
                binding.layoutSaleProductPrice.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the view's space in the layout, so the sale
                // block and the plain price occupy the same slot.
                binding.layoutProductPrice.visibility = View.INVISIBLE
                binding.textOriginProductPrice.text = priceText

                // discount is shown as the sale price itself, not as an amount off: price 5000
                // with discount 4000 shows "5,000 원" and "4,000 원".
                val discountPriceText = "${NumberFormat.getNumberInstance(Locale.US).format(product.discount)} 원"
                binding.textSaleProductPrice.text = discountPriceText
            } else {
                anchor = 100
                binding.layoutSaleProductPrice.visibility = View.INVISIBLE
                binding.layoutProductPrice.visibility = View.VISIBLE
            }
            binding.guide1.setGuidelineEnd(AppHelper.dpToPx(anchor))

            // Any name that is not matched, "gold" included, is bound as a gold item.
            when (product.name.lowercase(Locale.getDefault())) {
                "battery" -> bindBatteryItem()
                "battery_gold" -> bindBatteryGoldItem()
                "term_battery" -> bindTermBatteryItem()
                else -> bindGoldItem()
            }

            // The same listener instance is reattached on every bind; it reads product when
            // tapped.
            itemView.setOnClickListener(clickListener)
        }
    }

    class PackageViewHolder(
        private val binding: ItemShopPackageBinding,
        productClickListener: ShopActivity.ProductListener
    ) : RecyclerView.ViewHolder(binding.root) {

        lateinit var pack: Package

        fun bind(pack: Package) {
            this.pack = pack
            
            // currencyList must hold at least one entry, or indexing throws. Only the first two
            // rewards are named, joined by a comma, and each entry is cast to Reward.
            binding.productName.text = if (pack.currencyList.size > 1) {
                "${
                    (pack.currencyList[0] as Reward).toTextFormDefault()
                }, ${
                    (pack.currencyList[1] as Reward).toTextFormDefault()
                }"
            } else {
                (pack.currencyList[0] as Reward).toTextFormDefault()
            }

            val originPrice = NumberFormat.getNumberInstance(Locale.US).format(pack.price)
            // The discount field is displayed as the sale price. Unlike product rows, there is no
            // space before 원; for example, 12000 becomes "12,000원".
            val salePrice = NumberFormat.getNumberInstance(Locale.US).format(pack.discount)
            binding.originPackagePrice.text = "${originPrice}원"
            binding.salePackagePrice.text = "${salePrice}원"
            // Color.parseColor throws IllegalArgumentException if backgroundColor is not a
            // parseable color string such as "#RRGGBB".
            binding.rootLayout.setBackgroundColor(Color.parseColor(pack.backgroundColor))

            itemView.setOnClickListener(clickListener)
        }
        
        /**
         * The lambda is created with the holder but reads pack only when tapped, so it always uses
         * the last bound package.
         */
        private val clickListener: View.OnClickListener = View.OnClickListener {
            productClickListener.onPackageSelected(pack)
        }
    }

    class HeaderViewHolder(private val binding: ItemShopProductHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindHeader(banner: String) {
            // The "http" prefix also matches https, and it decides between loading an image and
            // showing the banner as text.
            if (banner.startsWith("http")) {
                ImageHelper.loadStoredImage(itemView.context, banner, binding.imageHeaderImage)
                // The text layout is made INVISIBLE so the loaded image shows without the text
                // overlay, while the row keeps its size.
                binding.layoutHeader.visibility = View.INVISIBLE
            } else {
                binding.layoutHeader.visibility = View.VISIBLE
                binding.textContent.text = banner
            }
        }
    }

    class BannerViewHolder(private val binding: ItemShopProductHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindBanner(banner: String) {
            // Same image-or-text rule as HeaderViewHolder on the same layout; banner rows reach
            // this through their own view type.
            if (banner.startsWith("http")) {
                ImageHelper.loadStoredImage(itemView.context, banner, binding.imageHeaderImage)
                binding.layoutHeader.visibility = View.INVISIBLE
            } else {
                binding.layoutHeader.visibility = View.VISIBLE
                binding.textContent.text = banner
            }
        }
    }
}
