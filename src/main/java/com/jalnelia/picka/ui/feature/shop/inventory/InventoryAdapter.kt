/*
 * Displays an inventory grid of gifticons split into a usable and an unavailable section, each led
 * by a header row. setItems replaces the backing list of GifticonForUI rows, and getItemViewType
 * maps each row's type to one of four view-type ints. onCreateViewHolder and onBindViewHolder use
 * that int to pick a header or a gifticon holder. The callback given to setGifticonClickListener
 * is wrapped once and passed to each gifticon holder when it is created, so it must be set before
 * the first holder is made.
 */
package com.jalnelia.picka.ui.feature.shop.inventory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.R
import com.jalnelia.picka.data.protocol.model.Gifticon
import com.jalnelia.picka.databinding.InventoryGifticonHeaderBinding
import com.jalnelia.picka.databinding.ItemInventoryGifticonBinding
import com.jalnelia.picka.model.type.GifticonValueType
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper
import com.jalnelia.picka.util.TextStyler
import java.text.NumberFormat
import java.util.Locale

class InventoryAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val gifticonList = ArrayList<GifticonForUI>()

    /**
     * This is lateinit with no default, and onCreateViewHolder reads it for gifticon rows, so
     * creating one before setGifticonClickListener runs throws. Holders keep the instance they
     * were built with, so a later call only reaches holders created after it.
     */
    private lateinit var gifticonClickListener: GifticonClickListener

    /**
     * Copies the given rows into the adapter's own list and redraws everything, so later
     * structural changes to the caller's list are not seen until setItems runs again.
     */
    fun setItems(list: List<GifticonForUI>) {
        gifticonList.clear()
        gifticonList.addAll(list)
        notifyDataSetChanged()
    }

    fun setGifticonClickListener(listener: (Gifticon) -> Unit) {
        gifticonClickListener = object: GifticonClickListener {
            override fun onGifticonClick(gifticon: Gifticon) {
                listener(gifticon)
            }
        }
    }

    override fun getItemCount(): Int {
        return gifticonList.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (gifticonList[position].type) {
            InventoryItemType.UsableGifticon -> TYPE_USABLE_GIFTICON
            InventoryItemType.UsableHeader -> TYPE_USABLE_HEADER
            InventoryItemType.UnavailableGifticon -> TYPE_UNAVAILABLE_GIFTICON
            InventoryItemType.UnavailableHeader -> TYPE_UNAVAILABLE_HEADER
        }
    }

    /**
     * Gifticon rows need a non-null item and header rows need a non-null itemSize, or the !!
     * throws. Headers get the whole row and its position because their look depends on both.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_USABLE_GIFTICON, TYPE_UNAVAILABLE_GIFTICON -> {
                (holder as GifticonViewHolder).bind(gifticonList[position].item!!)
            }
            TYPE_USABLE_HEADER, TYPE_UNAVAILABLE_HEADER -> {
                (holder as HeaderViewHolder).bind(gifticonList[position], position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            TYPE_USABLE_GIFTICON, TYPE_UNAVAILABLE_GIFTICON -> {
                val binding = ItemInventoryGifticonBinding.inflate(inflater, parent, false)
                GifticonViewHolder(binding, gifticonClickListener)
            }
            TYPE_USABLE_HEADER, TYPE_UNAVAILABLE_HEADER -> {
                val binding = InventoryGifticonHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            else -> {
                val binding = ItemInventoryGifticonBinding.inflate(inflater, parent, false)
                GifticonViewHolder(binding, gifticonClickListener)
            }
        }
    }

    class HeaderViewHolder(private val binding: InventoryGifticonHeaderBinding)
        : RecyclerView.ViewHolder(binding.root) {
        /**
         * The cast to GridLayoutManager.LayoutParams assumes the list is laid out by a
         * GridLayoutManager; with any other layout manager the cast throws.
         */
        fun bind(gifticonForUI: GifticonForUI, position: Int) {
            // if its first header(usable), don't add topMargin
            val dp = AppHelper
            (binding.root.layoutParams as GridLayoutManager.LayoutParams).apply {
                // Position decides the margin, not header type: with no usable gifticons, the
                // unavailable header sits at position 0 and also gets 0.
                topMargin = if (position != 0) dp.dpToPx(12) else 0
                bottomMargin = dp.dpToPx(4)
                leftMargin = 0
                rightMargin = 0
            }.also {
                binding.root.layoutParams = it
            }

            // Both headers fill textDescription from a string resource with itemSize, which the
            // view model sets to the number of gifticon rows in that section.
            when (gifticonForUI.type) {
                InventoryItemType.UsableHeader -> {
                    binding.textDescription.text = dp.formatWithArg(
                        R.string.inventory_gifticon_count,
                        gifticonForUI.itemSize!!
                    )
                    binding.textHeader.visibility = View.GONE
                }
                InventoryItemType.UnavailableHeader -> {
                    binding.textDescription.text = dp.formatWithArg(
                        R.string.inventory_gifticon_count_no_usable,
                        gifticonForUI.itemSize!!
                    )
                    binding.textHeader.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }


    class GifticonViewHolder(
        private val binding: ItemInventoryGifticonBinding,
        gifticonClickListener: GifticonClickListener
    ) : RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * Set on each bind and read by onClickListener only at click time, so a click reports the
         * gifticon currently bound to this holder.
         */
        lateinit var gifticon: Gifticon
        private val onClickListener = View.OnClickListener {
            gifticonClickListener.onGifticonClick(gifticon)
        }

        fun bind(gifticon: Gifticon) {
            this.gifticon = gifticon

            binding.textName.text = gifticon.gifticonType
            binding.root.setOnClickListener(onClickListener)

            // Only the three listed value types set the icon and description; any other valueType
            // leaves whatever an earlier bind put there.
            when (gifticon.valueType) {
                GifticonValueType.BATTERY.value -> {
                    val dp = AppHelper
                    val batteryCeiled = dp.ceilHundreds(gifticon.valueInt)
                    val description = "$batteryCeiled" + "%"
                    showGifticonValue(
                        R.drawable.ic_gifticon_battery,
                        description,
                        dp.getColor(R.color.white)
                    )
                }
                // US grouping puts a comma every three digits, e.g. a valueInt of 12345 is shown
                // as 12,345G.
                GifticonValueType.GOLD.value -> {
                    val gold = NumberFormat.getNumberInstance(Locale.US)
                        .format(gifticon.valueInt) + "G"
                    showGifticonValue(
                        R.drawable.ic_gifticon_gold,
                        gold,
                        AppHelper.getColor(R.color.colorCoral)
                    )
                }
                GifticonValueType.TERM_BATTERY.value -> {
                    val strCode = TextStyler.compactDurationLabel(gifticon.valueInt)
                    showGifticonValue(
                        R.drawable.ic_gifticon_term_battery,
                        strCode,
                        AppHelper.getColor(R.color.white)
                    )
                }
            }

            // A badge is loaded only for useType 2 or 3. For 1 or any other value, bind returns
            // here without loading one; this is the last step, so nothing else is skipped.
            val image = when (gifticon.useType) {
                1 -> {
                    return
                }
                2 -> R.drawable.ic_gifticon_use_complete
                3 -> R.drawable.ic_gifticon_expired
                else -> {
                    return
                }
            }
            ImageHelper.loadDrawableResource(itemView.context, image, binding.imageBadge)
        }

        /**
         * Loads the value icon into imageGifticon and writes the label with the given colour; gold
         * passes coral while both battery types pass white.
         */
        private fun showGifticonValue(
            imageRes: Int,
            text: String,
            @ColorInt textColor: Int
        ) {
            ImageHelper.loadDrawableResource(
                itemView.context,
                imageRes,
                binding.imageGifticon
            )
            binding.textDescription.text = text
            binding.textDescription.setTextColor(textColor)
        }
    }

    /**
     * The four view-type ints must stay distinct because RecyclerView groups holders by them; the
     * two getters expose the header values while the constants stay private.
     */
    companion object {
        private const val TYPE_USABLE_GIFTICON = 1
        private const val TYPE_USABLE_HEADER = 2
        private const val TYPE_UNAVAILABLE_GIFTICON = 3
        private const val TYPE_UNAVAILABLE_HEADER = 4

        fun getUsableHeaderViewType() = TYPE_USABLE_HEADER
        fun getUnavailableHeaderViewType() = TYPE_UNAVAILABLE_HEADER
    }
}
