/*
 * Shows the save list, where each ExperiencedItem becomes either a locked placeholder row or a
 * save row, chosen by its TimeLeapStatus. getItemViewType turns the status into a view type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder casts back to that holder,
 * so those three methods must agree. Save rows are highlighted when their id matches the last
 * CURRENT item in the list. They hand taps back to the shared SaveViewModel: a description tap
 * records the position, and a tap on a CURRENT row starts a jump to that save.
 */
package com.jalnelia.picka.ui.feature.timeleap

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.databinding.ItemSaveExperiencedBinding
import com.jalnelia.picka.databinding.SaveLockItemBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.ui.model.ExperiencedItem
import com.jalnelia.picka.ui.model.ExperiencedItem.TimeLeapStatus

class SaveListAdapter(
    private val viewModel: SaveViewModel
) : ListAdapter<ExperiencedItem, RecyclerView.ViewHolder>(
    diffCallback
) {
    /**
     * View type ids; onCreateViewHolder treats every value other than lockViewType as a save row.
     */
    private val lockViewType = 0
    private val pastViewType = 1
    private val currentViewType = 2

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ExperiencedItem>() {
            override fun areItemsTheSame(
                oldItem: ExperiencedItem,
                newItem: ExperiencedItem
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: ExperiencedItem,
                newItem: ExperiencedItem
            ): Boolean = oldItem.id == newItem.id
        }
    }

    /**
     * Scans the whole list on each bind and picks the last CURRENT item, so with two CURRENT items
     * the later one wins; an empty list or no CURRENT item gives 0.
     */
    fun getCurrentTimeLeapId(): Int {
        val currentTimeLeap = currentList.lastOrNull { it.type == TimeLeapStatus.CURRENT }
            ?: return 0
        return currentTimeLeap.id
    }

    override fun getItemViewType(position: Int): Int {
        // An exhaustive when over the enum, so adding a TimeLeapStatus value fails to compile
        // until it is mapped here.
        return when (getItem(position).type) {
            TimeLeapStatus.LOCK -> lockViewType
            TimeLeapStatus.PAST -> pastViewType
            TimeLeapStatus.CURRENT -> currentViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is valid only because onCreateViewHolder builds a LockViewHolder for exactly
        // this view type.
        if (getItemViewType(position) == lockViewType) {
            val view = holder as LockViewHolder
            view.bindLock()
        } else {
            val view = holder as TimeLeapViewHolder
            view.bind(getItem(position), getCurrentTimeLeapId(), position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == lockViewType) {
            val binding = SaveLockItemBinding.inflate(layoutInflater, parent, false)
            LockViewHolder(binding)
        } else {
            val binding = ItemSaveExperiencedBinding.inflate(layoutInflater, parent, false)
            TimeLeapViewHolder(binding, viewModel)
        }
    }

    class LockViewHolder(binding: SaveLockItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindLock() {}
    }

    class TimeLeapViewHolder(
        private val binding: ItemSaveExperiencedBinding,
        private val viewModel: SaveViewModel
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once from the freshly inflated layout, before bind can zero it, so a recycled
         * holder can still restore the original margin.
         */
        private val text4BottomMargin =
            (binding.text4.layoutParams as ConstraintLayout.LayoutParams).bottomMargin

        fun bind(timeLeap: ExperiencedItem, currentTimeLeapId: Int, position: Int) {
            binding.executePendingBindings()
            // Rows with a description toggle on tap; rows without one are marked selected and lose
            // their bottom margin, which is restored when a row with one is bound.
            val params =
                binding.text4.layoutParams as ConstraintLayout.LayoutParams
            params.apply { bottomMargin = if (timeLeap.description.isNotEmpty()) text4BottomMargin else 0 }
            binding.text4.layoutParams = params
            if (timeLeap.description.isNotEmpty()) {
                // The lambda captures the item and position from this bind, so it reports the
                // adapter position the row had when it was last bound.
                binding.layoutFirst.setOnClickListener {
                    toggleSelection(timeLeap, currentTimeLeapId)
                    viewModel.selectPosition(position)
                }
            } else {
                // Clears any listener left by an earlier item bound to this recycled holder.
                binding.layoutFirst.setOnClickListener(null)
                timeLeap.expanded = true
            }
            binding.setItem(timeLeap)
            // Highlights the row whose id equals the current id, e.g. current id 7 marks only the
            // item with id 7.
            binding.setSelected(currentTimeLeapId == timeLeap.id)

            when (timeLeap.type) {
                // Only CURRENT rows start a jump; every other status gets a shared listener that
                // does nothing, replacing any jump listener a recycled holder still carries.
                TimeLeapStatus.CURRENT -> binding.root.setOnClickListener {
                    viewModel.selectTimeLeap(timeLeap)
                }
                else -> binding.root.setOnClickListener(NoOpClickListener)
            }
        }

        private fun toggleSelection(timeLeap: ExperiencedItem, currentTimeLeapId: Int) {
            val isSaved = currentTimeLeapId == timeLeap.id
            // Flips the flag on the shared item object itself, not on a copy.
            timeLeap.expanded = !timeLeap.expanded
            AnalyticsTracker.logTimeleapDescriptionClick(
                UserSession.scenarioId,
                timeLeap.title,
                timeLeap.saveKey,
                isSaved
            )
        }

        private object NoOpClickListener : View.OnClickListener {
            override fun onClick(view: View?) = Unit
        }
    }

}
