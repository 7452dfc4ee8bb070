/*
 * Keeps a copied list of Gacha items and shows each one as a row whose button reports that item
 * through a click callback. submitGachaList replaces the whole list and redraws every row.
 * setGachaClickListener wraps a lambda into the GachaListener that each new view holder captures,
 * so it has to be called before the first row is created.
 */
package com.jalnelia.picka.ui.feature.shop.gacha

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.data.protocol.model.Gacha
import com.jalnelia.picka.databinding.ItemGachaBinding

class GachaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val gachaList = ArrayList<Gacha>()
    /**
     * Read only in onCreateViewHolder, so holders created earlier keep the listener they were
     * given.
     */
    private lateinit var gachaClickListener: GachaListener

    fun submitGachaList(gachaList: List<Gacha>) {
        this.gachaList.clear()
        this.gachaList.addAll(gachaList)
        notifyDataSetChanged()
    }

    fun setGachaClickListener(clickListener: (Gacha) -> Unit) {
        gachaClickListener = object : GachaListener {
            override fun onGachaSelect(gacha: Gacha) {
                clickListener.invoke(gacha)
            }
        }
    }

    override fun getItemCount(): Int {
        return gachaList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = gachaList[position]
        (holder as GachaViewHolder).bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemGachaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GachaViewHolder(binding, gachaClickListener)
    }

    class GachaViewHolder(
            private val binding: ItemGachaBinding,
            gachaClickListener: GachaListener
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Reads the gacha field at click time, so a recycled holder reports whichever item was
         * bound last.
         */
        private val onClickListener = View.OnClickListener {
            gachaClickListener.onGachaSelect(gacha)
        }

        lateinit var gacha: Gacha

        fun bind(gacha: Gacha) {
            this.gacha = gacha

            binding.btnGacha.setOnClickListener(onClickListener)
        }
    }
}
