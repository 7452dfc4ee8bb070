/*
 * Feeds SettingItem rows to a RecyclerView. submitItems replaces the whole list and redraws it.
 * Each view holder binds one item's data, a row click that forwards the item to the activity's
 * callback, and a switch tied to the stored vibration flag.
 */
package com.jalnelia.picka.ui.feature.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.databinding.ItemSettingBinding

class SettingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = arrayListOf<SettingItem>()

    fun submitItems(list: List<SettingItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Must be set through setOnItemClickListener before the first onCreateViewHolder, or reading
     * this lateinit field there throws.
     */
    private lateinit var onClickListener: SettingListener

    fun setOnItemClickListener(listener: (SettingItem) -> Unit) {
        onClickListener = object : SettingListener {
            override fun onSelect(item: SettingItem) {
                listener.invoke(item)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SettingViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SettingViewHolder(binding, onClickListener)
    }

    class SettingViewHolder(private val binding: ItemSettingBinding, private val clickListener: SettingListener) : RecyclerView.ViewHolder(binding.root) {
        fun bind(settingItem: SettingItem) {
            binding.setItem(settingItem)
            // Every row's switch is set from the same Account.vibration flag, whatever the item
            // type.
            binding.switchEnabled.isChecked = Account.vibration
            binding.switchEnabled.setOnClickListener(vibrationClickListener)
            itemView.setOnClickListener { clickListener.onSelect(settingItem) }
            if (settingItem.type == SettingType.VERSION) {
                binding.textSubtitle.text = "1.9.20"
            }
        }

        private val vibrationClickListener = View.OnClickListener {
            // Both lines read the old value. If vibration was on, the switch shows off and the
            // stored flag becomes false, which keeps the view and the setting in step.
            binding.switchEnabled.isChecked = !Account.vibration
            Account.vibration = !Account.vibration
        }
    }
}
