/*
 * Shows the player's friend list under a header for the current play scenario, using a
 * FriendViewModel shared with the host activity. onCreateView inflates the binding, onViewCreated
 * wires the scroll listener and the list, and each onResume re-registers observers on the view
 * model's friends and currentScenario LiveData. Friend lists go straight to the adapter, while
 * each scenario value rebuilds the header through bindScenario. The binding must exist before
 * setupRecyclerView or the observers touch it, which the lifecycle order of these callbacks
 * guarantees.
 */
package com.jalnelia.picka.ui.feature.main.friend

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.db.room.entity.PlayScenario
import com.jalnelia.picka.data.protocol.model.RoleInfo
import com.jalnelia.picka.databinding.FragmentSocialBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.ui.base.BaseFragment
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper

class SocialFragment : BaseFragment<FragmentSocialBinding>() {

    /**
     * Scoped to the activity, so the same friend and scenario data survive this fragment's view
     * being destroyed and recreated.
     */
    private val viewModel: FriendViewModel by activityViewModels()
    /**
     * Created once per fragment instance, so it outlives view recreation and is attached again to
     * each new RecyclerView in setupRecyclerView.
     */
    private val adapter = FriendListAdapter()

    /**
     * An actor role shows the scenario's own role name and stored image, and any other role type
     * shows the signed-in user's name and profile image. Escaped newlines in the message become
     * real line breaks: a stored text of Hi, backslash, n, there is shown on two lines.
     */
    private fun bindScenario(scenario: PlayScenario) {
        val context = requireContext()
        if (scenario.roleType == RoleInfo.ROLE_TYPE_ACTOR) {
            binding.textFirst.text = scenario.roleName
            ImageHelper.loadStoredImage(context, scenario.roleImage, binding.imageProfile)
        } else {
            binding.textFirst.text = Account.userName
            ImageHelper.loadUserProfileImage(context, binding.imageProfile)
        }
        binding.textSecond.text = scenario.roleMessage.replace("\\n", "\n")
        // Tapping the header opens the profile for this scenario and tags the entry point as the
        // friend list for analytics.
        binding.layoutSocial.setOnClickListener {
            AppHelper.openProfile(
                context,
                scenario,
                AnalyticsTracker.EntryPoint.FRIEND_LIST.value
            )
        }
    }

    override fun onResume() {
        super.onResume()
        observeViewModel()
    }

    @SuppressLint("RestrictedApi")
    override fun setupRecyclerView() {
        // 스크롤 위치가 0이 아닐 때만 툴바 상태 전환
        binding.nestedScrollSocial.setOnScrollChangeListener { scrollView: NestedScrollView, _, _, _, _ ->
            (activity as MainActivity).setToolbarElevated(scrollView.computeVerticalScrollOffset() != 0)
        }

        binding.listSocial.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The qualifier is required because a bare adapter inside apply resolves to the
            // RecyclerView's own property.
            adapter = this@SocialFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned before returning the root so that setupRecyclerView and the observers, which
        // read binding, find it set.
        _binding = FragmentSocialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun observeViewModel() {
        // Tied to viewLifecycleOwner, so these observers end with the view, not with the fragment.
        // Called on every resume: the last resume's observers go first, so one set stays and it
        // rebinds the current values.
        viewModel.friends.removeObservers(viewLifecycleOwner)
        viewModel.currentScenario.removeObservers(viewLifecycleOwner)
        // A null list is skipped, so the adapter keeps its previous rows.
        viewModel.friends.observe(viewLifecycleOwner) { friends ->
            friends?.let { adapter.setItems(it) }
        }
        // A null scenario leaves the last bound header on screen.
        viewModel.currentScenario.observe(viewLifecycleOwner) { data ->
            data?.let { bindScenario(it) }
        }
    }
}
