/*
 * Shows a fixed list of AdProvider entries as offer-wall rows. Each row's data-binding variables
 * receive the provider, the shared ShopProductItem and the click listener. The list comes in
 * through the constructor and there is no method to replace it, so a changed list needs a new
 * adapter. setOfferWallClickListener wraps a lambda into an AdProviderListener and must run before
 * the first row is created, since onCreateViewHolder reads the lateinit field.
 */
package com.jalnelia.picka.ui.feature.shop.gacha

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.R
import com.jalnelia.picka.databinding.ItemOfferWallBinding
import com.jalnelia.picka.util.ImageHelper

class OfferWallAdapter(private val offerWallList: List<AdProvider>, private val freeProductViewModel: ShopProductItem) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var offerWallClickListener: AdProviderListener

    fun setOfferWallClickListener(clickListener: (AdProvider) -> Unit) {
        offerWallClickListener = object : AdProviderListener {
            override fun onProviderSelect(adProvider: AdProvider) {
                clickListener.invoke(adProvider)
            }
        }
    }

    override fun getItemCount(): Int {
        return offerWallList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = offerWallList[position]
        (holder as OfferWallViewHolder).bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemOfferWallBinding = ItemOfferWallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OfferWallViewHolder(binding, offerWallClickListener)
    }

    /**
     * Inner so that bind can reach the adapter's freeProductViewModel; the listener is the one
     * captured when the holder was created.
     */
    inner class OfferWallViewHolder(
            private val binding: ItemOfferWallBinding,
            private val onOfferWallClickListener: AdProviderListener) : RecyclerView.ViewHolder(binding.root) {
        fun bind(offerWall: AdProvider) {
            binding.setOfferGoods(offerWall)
            binding.setOfferItem(freeProductViewModel)
            // Only TAPJOY and ELTETEC get a banner; any other value leaves whatever image the
            // recycled row already had.
            when (offerWall) {
                AdProvider.TAPJOY -> {
                    ImageHelper.loadDrawableResource(binding.root.context, R.drawable.banner_offer_wall_1, binding.imageOffer)
                }
                AdProvider.ELTETEC -> {
                    ImageHelper.loadDrawableResource(binding.root.context, R.drawable.banner_offer_wall_2, binding.imageOffer)
                }
                else -> { }
            }
            binding.setOfferBonus(onOfferWallClickListener)
            // A new lambda is set on every bind, so the row reports the provider bound most
            // recently.
            binding.root.setOnClickListener { onOfferWallClickListener.onProviderSelect(offerWall) }
        }

    }
}
