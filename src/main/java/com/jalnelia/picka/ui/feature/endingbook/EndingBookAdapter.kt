/*
 * Shows a list of ending-book slots with three row kinds: a null entry is a slot that must be
 * bought, an entry with an empty title is a free slot, and any other entry is a saved book. Each
 * view holder forwards taps to EndingBookViewModel through its post methods, only when its loading
 * value is false. Edit mode enables the replace, save and buy-slot actions. After markReplaced,
 * rows bound from then on hide the replace and save actions.
 */
package com.jalnelia.picka.ui.feature.endingbook

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookWithMessage
import com.jalnelia.picka.databinding.ItemEndingBookBinding
import com.jalnelia.picka.databinding.ItemEndingBookEmptyBinding
import com.jalnelia.picka.databinding.ItemEndingBookNeedBuyBinding
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper

/**
 * The diff callback reads the editMode given to the constructor; when it is false every item
 * counts as new and changed, so each submitted list rebinds all rows.
 */
class EndingBookAdapter(private val endingBookViewModel: EndingBookViewModel, private var editMode: Boolean) :
    ListAdapter<EndingBookWithMessage?, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<EndingBookWithMessage?>()
{
    override fun areContentsTheSame(oldItem: EndingBookWithMessage, newItem: EndingBookWithMessage): Boolean {
        return if (editMode) {
            oldItem == newItem
        } else {
            false
        }
    }

    /**
     * In edit mode rows match by endingBook id, and a matched row counts as unchanged only when
     * the whole entry is equal.
     */
    override fun areItemsTheSame(oldItem: EndingBookWithMessage, newItem: EndingBookWithMessage): Boolean {
        return if (editMode) {
            oldItem.endingBook?.id == newItem.endingBook?.id
        } else {
            false
        }
    }
}) {
    // Set by markReplaced and never cleared here; it is read at bind time, so rows already on
    // screen keep their old state until rebound.
    private var replaced = false

    fun markReplaced() {
        replaced = true
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a list of null, an entry with an empty title and one with a title gives
        // NEED_BUY, EMPTY, SAVED; a non-null entry must carry an endingBook or the !! throws.
        return if (currentList[position] == null) {
            ItemViewType.NEED_BUY.value
        } else {
            if (currentList[position]!!.endingBook!!.title.length == 0) ItemViewType.EMPTY.value else ItemViewType.SAVED.value
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ItemViewType.EMPTY.value) {
            val binding = ItemEndingBookEmptyBinding.inflate(inflater, parent, false)
            EmptyViewHolder(binding, endingBookViewModel)
        } else if (viewType == ItemViewType.NEED_BUY.value) {
            val binding = ItemEndingBookNeedBuyBinding.inflate(inflater, parent, false)
            NeedBuyViewHolder(binding, endingBookViewModel)
        } else {
            val binding = ItemEndingBookBinding.inflate(inflater, parent, false)
            SavedViewHolder(binding, endingBookViewModel)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from currentList, so each cast matches the holder
        // onCreateViewHolder built for that type.
        val viewType = getItemViewType(position)
        if (viewType == ItemViewType.EMPTY.value) {
            val emptyViewHolder = (holder as EmptyViewHolder)
            emptyViewHolder.bind(currentList[position]!!, editMode, replaced)
        } else if (viewType == ItemViewType.NEED_BUY.value) {
            val needBuyViewHolder = (holder as NeedBuyViewHolder)
            needBuyViewHolder.bind(position, editMode)
        } else {
            val savedViewHolder = (holder as SavedViewHolder)
            savedViewHolder.bind(currentList[position]!!, editMode, replaced)
        }
    }

    class SavedViewHolder(
        private val binding: ItemEndingBookBinding,
        private val endingBookViewModel: EndingBookViewModel
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            endingBookWithMessage: EndingBookWithMessage,
            editMode: Boolean,
            replaced: Boolean
        ) {
            val endingBook = endingBookWithMessage.endingBook!!
            ImageHelper.loadStoredImage(this.itemView.context, endingBook.image, binding.imageScenario)
            binding.textRoleName.text = endingBook.roleName
            binding.textScenarioTitle.text = endingBook.scenarioTitle
            binding.textSaveTitle.text = endingBook.title

            binding.btnReplaceEndingBook.visibility = if (editMode && !replaced) View.VISIBLE else View.GONE

            // Playing and title editing stay open in every mode; each tap is dropped while loading
            // is true or not yet set.
            binding.btnPlayEndingBook.setOnClickListener {
                if (endingBookViewModel.loading.value == false) {
                    endingBookViewModel.postBookEdit(endingBookWithMessage)
                }
            }

            binding.btnReplaceEndingBook.setOnClickListener {
                if (editMode && endingBookViewModel.loading.value == false) {
                    endingBookViewModel.postScroll(endingBook.id)
                }
            }

            binding.btnEditTitle.setOnClickListener {
                if (endingBookViewModel.loading.value == false) {
                    endingBookViewModel.postSelectedBook(endingBookWithMessage)
                }
            }
        }
    }

    class EmptyViewHolder(
        private val binding: ItemEndingBookEmptyBinding,
        private val endingBookViewModel: EndingBookViewModel
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            endingBookWithMessage: EndingBookWithMessage,
            editMode: Boolean,
            replaced: Boolean
        ) {
            // The hint and the click share one condition, so a free slot accepts a save only in
            // edit mode before any replacement is marked.
            val info = if (editMode && !replaced) {
                R.string.ending_book_info_save_edit_mode
            } else {
                R.string.ending_book_info_save
            }
            binding.textInfo.text = AppHelper.getString(info)
            binding.contentLayout.setOnClickListener {
                if (editMode && !replaced && endingBookViewModel.loading.value == false) {
                    val endingBook = endingBookWithMessage.endingBook!!
                    endingBookViewModel.postBookPosition(endingBook.id)
                }
            }
        }
    }

    class NeedBuyViewHolder(
        private val binding: ItemEndingBookNeedBuyBinding,
        private val endingBookViewModel: EndingBookViewModel
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * A bought-slot row has no entry, so it identifies itself to the view model by the
         * position it was bound at rather than by a book id.
         */
        fun bind(position: Int, editMode: Boolean) {
            val info = if (editMode) {
                R.string.ending_book_info_buy_edit_mode
            } else {
                R.string.ending_book_info_buy
            }
            binding.textInfo.text = AppHelper.getString(info)
            binding.layoutContent.setOnClickListener {
                if (editMode && endingBookViewModel.loading.value == false) {
                    endingBookViewModel.postSlotPosition(position)
                }
            }
        }
    }

    // These ints are what getItemViewType returns and what onCreateViewHolder and onBindViewHolder
    // compare against.
    enum class ItemViewType(val value: Int){
        SAVED(0), EMPTY(1), NEED_BUY(2)
    }
}
