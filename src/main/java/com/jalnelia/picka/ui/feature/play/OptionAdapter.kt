/*
 * Shows a list of selectable options whose rows carry a gold cost, a free badge or no badge. A
 * click on a row runs through onClick, which picks a path by cost. Zero-cost options are chosen
 * directly. Free and bundle-free options ask for confirmation in a dialog. Paid options are
 * confirmed only if the user's gold covers the cost, and otherwise an empty-gold event is logged
 * and dialogViewModel is fired. Every confirmed choice reaches selectOption, which sets the single
 * selected flag, redraws the list and sends the option text through UserSession.
 */
package com.jalnelia.picka.ui.feature.play

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.R
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.data.protocol.model.BundleBenefitInfo
import com.jalnelia.picka.data.protocol.model.Option
import com.jalnelia.picka.data.protocol.model.SelectInfo
import com.jalnelia.picka.databinding.ItemSelectBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.ui.feature.main.UserViewModel
import com.jalnelia.picka.ui.feature.play.benefit.BenefitTimerViewModel
import com.jalnelia.picka.util.AppHelper

class OptionAdapter(
	private val userViewModel: UserViewModel,
	private val dialogViewModel: TriggerViewModel,
	private val bundleViewModel: BenefitTimerViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
	/**
	 * The Option objects in this list are the same ones passed in through setSelectInfo, so
	 * selectOption changes their selected flags in place.
	 */
	private val optionList = ArrayList<Option>()
	private var recyclerView: RecyclerView? = null
	var selectedOption: Option? = null
		private set
	/**
	 * Stays empty until the first setSelectInfo call, and clearOptions keeps the last value.
	 */
	var ackId: String = ""
		private set

	fun clearOptions() {
		optionList.clear()
		selectedOption = null
		notifyDataSetChanged()
	}

	/**
	 * Unlike clearOptions, this method does not notify the adapter itself.
	 */
	fun setSelectInfo(selectInfo: SelectInfo) {
		optionList.clear()
		selectedOption = null
		ackId = selectInfo.ackId
		optionList.addAll(selectInfo.optionList)
	}

	override fun getItemCount(): Int = optionList.size

	override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		super.onAttachedToRecyclerView(recyclerView)
		// Kept so that onClick can map a clicked row view back to its adapter position.
		this.recyclerView = recyclerView
	}

		class OptionViewHolder(
			private val binding: ItemSelectBinding,
			private val bundleViewModel: BenefitTimerViewModel
		) : RecyclerView.ViewHolder(binding.root) {
		val optionSelectImage: ImageView = binding.optionSelectImage
		private val optionValueText: TextView = binding.optionValueText
		private val btnOptionGold: ViewGroup = binding.btnOptionGold
		private val gachaRewardImage: ImageView = binding.gachaRewardImage
		private val optionGoldText: TextView = binding.optionGoldText

		fun bind(option: Option) {
			optionSelectImage.setImageResource(R.drawable.ic_select)
			optionValueText.text = option.value
			// An option with zero gold that is not free hides its cost badge; INVISIBLE keeps its
			// space in the layout.
			if (option.gold == 0 && !option.isFree) {
				btnOptionGold.visibility = View.INVISIBLE
				optionGoldText.text = ""
			} else {
				val benefitInfo = bundleViewModel.benefitInfo.value
				// An active bundle selectFree benefit takes priority over the option's own price
				// and shows a ticket with the free label.
				if (benefitInfo is BundleBenefitInfo && benefitInfo.selectFree) {
					btnOptionGold.visibility = View.VISIBLE
					gachaRewardImage.setImageResource(R.drawable.ic_ticket_white)
					optionGoldText.text = AppHelper.getString(R.string.bundle_mode_text_free)
					optionGoldText.textSize = 12f
				} else if (option.isFree) {
					btnOptionGold.visibility = View.VISIBLE
					optionGoldText.text = "0"
				} else {
					btnOptionGold.visibility = View.VISIBLE
					optionGoldText.text = option.gold.toString()
				}
			}

			// Both branches set the icon, font and colour, because recycled holders keep whatever
			// style the previous row left.
			if (option.selected) {
				optionSelectImage.setImageResource(R.drawable.ic_select_coral)
				optionValueText.typeface = AppHelper.getFont(R.font.spoqa_bold)
				optionValueText.setTextColor(AppHelper.getColor(R.color.colorCoral))
			} else {
				optionSelectImage.setImageResource(R.drawable.ic_select)
				optionValueText.typeface = AppHelper.getFont(R.font.spoqa_regular)
				optionValueText.setTextColor(AppHelper.getColor(R.color.grey4D))
			}
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val viewHolder = holder as OptionViewHolder
		viewHolder.bind(optionList[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = ItemSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		// The adapter is the single click listener for every row, and onClick resolves which row
		// was clicked.
		inflater.root.setOnClickListener(this)
		return OptionViewHolder(inflater, bundleViewModel)
	}

	@Synchronized
	override fun onClick(v: View) {
		val recyclerView = recyclerView ?: return
		val position = recyclerView.getChildAdapterPosition(v)
		// getChildAdapterPosition returns -1 (NO_POSITION) for a view that has no current adapter
		// position, so such clicks are ignored.
		if (position >= 0) {
			val option = optionList[position]
			// Zero-cost options are selected with no dialog and no logSelect call.
			if (option.gold == 0 && !option.isFree) {
				selectOption(option, position)
				return
			}

			val isBundleFreeSelect = (bundleViewModel.benefitInfo.value as? BundleBenefitInfo)?.selectFree == true
			if (isBundleFreeSelect || option.isFree) {
				// The benefit is read again only to choose the message, so the bundle text wins
				// when both the bundle flag and option.isFree are true.
				val msgResId = if ((bundleViewModel.benefitInfo.value as? BundleBenefitInfo)?.selectFree == true) {
					R.string.dialog_contents_bundle_free_play
				} else {
					R.string.dialog_contents_free_play
				}
				val dialog = AlertDialogBuilder(v.context).apply {
					setIconResource(R.drawable.ic_dialog_chat)
					setContents(AppHelper.getString(msgResId))
					setConfirmButton(AppHelper.getString(R.string.dialog_button_play)) {
						logSelect(option)
						selectOption(option, position)
						dismiss()
					}
					addButton(AppHelper.getString(R.string.dialog_button_cancel)) { dismiss() }
				}
				dialog.show()
				return
			}

			// The check passes when gold equals the cost; for example, a cost of 30 passes with 30
			// or 50 gold but fails with 20. The !! throws if the gold LiveData has no value yet.
			if (userViewModel.goldData1.value!! >= option.gold) {
				val dialog = AlertDialogBuilder(v.context).apply {
					setIconResource(R.drawable.ic_dialog_gold)
					setContents(AppHelper.formatWithArg(R.string.dialog_contents_gold_select, option.gold))
					setConfirmButton(AppHelper.getString(R.string.dialog_button_send_select)) {
						logSelect(option)
						selectOption(option, position)
						dismiss()
					}
					addButton(AppHelper.getString(R.string.dialog_button_cancel)) { dismiss() }
				}
				dialog.show()
				return
			}

			// Reached only when the user's gold is below a paid option's cost.
			AnalyticsTracker.logEmptyGoldPopup(UserSession.scenarioId, UserSession.stageId, "msg_select")
			dialogViewModel.fire()
		}
	}

	private fun logSelect(option: Option) {
		AnalyticsTracker.logPlayUseGold(
			bundleOf(
				"scenario_id" to UserSession.scenarioId,
				"stage_id" to UserSession.stageId,
				"gold" to option.gold,
				"user_gold" to userViewModel.goldData1.value,
				"when" to "select",
				"script_id" to option.id,
				"script_text" to option.value
			)
		)
	}

	/**
	 * The size check skips an index that is past the end of a list cleared or replaced while a
	 * dialog was open.
	 */
	private fun selectOption(selected: Option, index: Int) {
		selectedOption = selected
		if (optionList.size >= index + 1) {
			optionList[index].selected = true
			for (option in optionList) {
				// Options are compared by id, so any other option sharing the chosen id also keeps
				// its selected flag.
				if (option.id != selected.id) {
					option.selected = false
				}
			}
			notifyDataSetChanged()
			// The text sent is read from the list at the given index, not from the selected
			// argument.
			UserSession.sendText(optionList[index].value)
		}
	}
}
