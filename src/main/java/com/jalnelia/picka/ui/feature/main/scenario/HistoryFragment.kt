/*
 * Binds fragment_history to a fragment-scoped HistoryViewModel and gives the list a vertical
 * layout manager; no adapter is set here. When the view model emits the chosen scenarios, a
 * warning dialog opens. Confirm logs the ids and calls saveHiddenScenarios, cancel only logs, and
 * both dismiss.
 */
package com.jalnelia.picka.ui.feature.main.scenario

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnelia.picka.R
import com.jalnelia.picka.databinding.FragmentHistoryBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.ui.base.BaseFragment
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.util.AppHelper

/**
 * My-info subtab "히스토리": the played stories, with a selection mode to hide some of them.
 */
class HistoryFragment : BaseFragment<FragmentHistoryBinding>() {
    private val viewModel: HistoryViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed so the layout's LiveData expressions update as the view model changes.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.listRoom.layoutManager = LinearLayoutManager(context)
        observeViewModel()
    }

    override fun observeViewModel() {
        // The chosen rows come back here before anything is hidden, so the user can confirm.
        viewModel.scenarioFilter.observe(viewLifecycleOwner) { scenarios ->
            AnalyticsTracker.logMyInfoHistoryDeleteClick()
            val dialog = AlertDialogBuilder(requireContext())
            dialog.setIconResource(R.drawable.ic_dialog_warning)
            dialog.setContents("선택한 ${scenarios.size}개의 스토리를 히스토리에서 숨길까요?")
            dialog.setConfirmButton(AppHelper.getString(R.string.dialog_button_ok)) {
                AnalyticsTracker.logMyInfoHistoryPopupDelete(scenarios.joinToString(",", transform = ScenarioIdMapper))
                // Hiding happens only on confirm; the chosen list is not passed, so
                // saveHiddenScenarios works from the view model's own selection.
                viewModel.saveHiddenScenarios()
                dialog.dismiss()
            }
            dialog.addButton(AppHelper.getString(R.string.dialog_button_cancel)) {
                AnalyticsTracker.logMyInfoHistoryPopupCancel()
                dialog.dismiss()
            }
            dialog.show()
        }
    }
}
