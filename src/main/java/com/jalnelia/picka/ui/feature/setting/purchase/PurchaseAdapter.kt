/*
 * Displays purchase logs in a RecyclerView, one row per UserPurchase. Each row binds the item to
 * its layout and then sets the date, amount and status texts directly. submitPurchases swaps in
 * the whole list and redraws it.
 */
package com.jalnelia.picka.ui.feature.setting.purchase

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.data.protocol.model.UserPurchase
import com.jalnelia.picka.databinding.ItemPurchaseLogBinding
import com.jalnelia.picka.model.type.GifticonValueType
import com.jalnelia.picka.util.toString
import java.util.Date

class PurchaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val purchases = mutableListOf<UserPurchase>()

    fun submitPurchases(newPurchases: List<UserPurchase>) {
        purchases.clear()
        purchases.addAll(newPurchases)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = purchases.size

    /**
     * The cast holds because onCreateViewHolder only creates PurchaseViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PurchaseViewHolder).bind(purchases[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemPurchaseLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PurchaseViewHolder(binding)
    }

    class PurchaseViewHolder(private val binding: ItemPurchaseLogBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: UserPurchase) {
            binding.setPurchase(item)
            // Date reads insertedAt as epoch milliseconds. The pattern gives year/month/day, an
            // AM/PM marker and a 12-hour clock whose hour is not zero-padded.
            binding.dateText.text = Date(item.insertedAt).toString("yyyy/MM/dd a h:mm")
            binding.amountText.text = item.valueTypeText
            // The status is blank for ENDINGBOOK_BUY and ENDINGBOOK_REPLACE entries; every other
            // value type shows its logType.
            binding.statusText.text =
                if (item.valueType != GifticonValueType.ENDINGBOOK_BUY.value && item.valueType != GifticonValueType.ENDINGBOOK_REPLACE.value) {
                    item.logType
                } else ""
        }
    }
}
