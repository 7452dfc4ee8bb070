/*
 * Renders each PlayScenario through ItemHistoryBinding and keeps a check state per scenario id in
 * a map the view model supplies. In selection mode, taps are only reported through onToggle; the
 * listener must update the map and call notifyItemToggled so the row rebinds. Outside it, tapping
 * a playable row stores its id in AppStateStore and opens the scenario select dialog.
 */
package com.jalnelia.picka.ui.feature.main.scenario

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.room.entity.PlayScenario
import com.jalnelia.picka.databinding.ItemHistoryBinding
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.base.BaseActivity

/**
 * The played-story rows of the history tab. In selection mode a tap toggles the row; otherwise a
 * tap on another story than the current one asks to play it.
 */
class HistoryItems(private val viewModel: HistoryViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<PlayScenario>()
    /** Keyed by scenario id; shared with the view model, which reads it to hide stories. */
    private var selected: MutableMap<Int, Boolean> = LinkedHashMap()
    /** Gets the scenario id, the new checked state and the row position. */
    private var onToggle: ((Int, Boolean, Int) -> Unit)? = null
    private var selectionMode = false

    fun setItems(list: List<PlayScenario>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setSelected(map: MutableMap<Int, Boolean>) {
        // The map reference is replaced, not its contents, so later writes by either side are seen
        // by the other.
        selected = map
    }

    fun setOnToggle(listener: (Int, Boolean, Int) -> Unit) {
        onToggle = listener
    }

    fun notifyItemToggled(scenarioId: Int, checked: Boolean, position: Int) {
        // Rebinds only that position; the row re-reads its state from the map while binding.
        notifyItemChanged(position)
    }

    fun setSelectionMode(mode: Boolean) {
        selectionMode = mode
        // Leaving selection mode drops the marks.
        if (!mode) selected.keys.forEach { selected[it] = false }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The anonymous holder keeps the binding in itemView.tag so onBindViewHolder can fetch it
        // without a holder subclass.
        return object : RecyclerView.ViewHolder(binding.root) {}.also { it.itemView.tag = binding }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = holder.itemView.tag as ItemHistoryBinding
        val scenario = items[position]
        // Ids absent from the map count as unchecked.
        val checked = selected[scenario.scenarioId] ?: false
        // The story being played cannot be chosen again.
        val playable = scenario.scenarioId != UserSession.scenarioId
        binding.setScenario(scenario)
        binding.setSelected(checked)
        binding.setPlayable(playable)
        binding.executePendingBindings()
        binding.iconImage.visibility = if (selectionMode) View.VISIBLE else View.GONE
        binding.iconImage.setImageResource(if (checked) R.drawable.ic_check_activated else R.drawable.ic_check_deactivated)
        holder.itemView.setOnClickListener { view ->
            if (selectionMode) {
                // checked is captured at bind time, so the row must be rebound after the map
                // changes before a second tap reports the opposite state. The position is read at
                // tap time.
                onToggle?.invoke(scenario.scenarioId, !checked, holder.bindingAdapterPosition)
            } else if (playable) {
                AppStateStore.selectedIndex = scenario.scenarioId
                (view.context as BaseActivity).showScenarioSelectDialog(
                    "my_info",
                    bundleOf("scenario_id" to scenario.scenarioId, "scenario_title" to scenario.scenarioTitle)
                )
            }
        }
    }
}
