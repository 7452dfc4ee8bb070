/*
 * Runs the shop's free tab. A ShopProductItem scoped to this fragment backs the layout's bindings,
 * handles the salary button and the first offer wall provider, and feeds the gacha and reward
 * lists through LiveData; the second provider is started straight through its SDK. A gacha tap
 * opens a GachaDialog and keeps it in gachaDialog, because rewards that arrive later are written
 * into the dialog opened last.
 */
package com.jalnelia.picka.ui.feature.shop.gacha

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.eltetec.offerwall.EltetecOfferwall
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.protocol.model.Gacha
import com.jalnelia.picka.databinding.FragmentFreeProductBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.Settings
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.ui.base.BaseFragment
import com.jalnelia.picka.ui.feature.shop.ShopActivity
import com.jalnelia.picka.ui.feature.shop.freeproduct.videoad.RewardVideoAdActivity

/**
 * Free tab of the shop: the salary (free battery) button, the reward video entry, the gacha list
 * and the offer wall list. In FragmentFreeProductBinding the free battery button is layoutContainer,
 * the gacha list listProducts and the offer wall list listFeatured.
 */
class FreeProductFragment : BaseFragment<FragmentFreeProductBinding>() {
    /**
     * viewModels() ties it to this fragment, so it is cleared with the fragment and not shared
     * with other fragments.
     */
    private val viewModel: ShopProductItem by viewModels()
    /**
     * Holds only the latest dialog; opening another drops the reference to the earlier one.
     */
    private var gachaDialog: GachaDialog? = null

    private val gachaAdapter = GachaAdapter()
    /**
     * Lazy, so building the adapter and the view-model lookup it needs wait for first use in
     * onViewCreated; the providers are passed in this order.
     */
    private val offerWallAdapter by lazy {
        OfferWallAdapter(listOf(AdProvider.TAPJOY, AdProvider.ELTETEC), viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFreeProductBinding.inflate(inflater, container, false)
        // With the view's lifecycle as owner, LiveData bound in the layout stops updating once the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setProduct(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The salary is sent only once its timer has run out (see trackSalaryTime).
            layoutContainer.setOnClickListener { viewModel.trackSalaryTime() }
            imageLogo.setOnClickListener {
                startActivity(Intent(requireContext(), RewardVideoAdActivity::class.java))
            }
            gachaAdapter.setGachaClickListener { openGacha(it) }
            listProducts.layoutManager = LinearLayoutManager(view.context)
            listProducts.adapter = gachaAdapter
            // Only the two listed providers react; any other value falls through both branches.
            offerWallAdapter.setOfferWallClickListener { provider ->
                // Eltetec: its SDK starts with the signed-in user and opens its offer wall.
                if (provider == AdProvider.TAPJOY) viewModel.showContentIfReady()
                else if (provider == AdProvider.ELTETEC) EltetecOfferwall.getInstance().run {
                    // init runs again on every tap, so the current Account.userId is picked up
                    // before the wall opens.
                    init(requireContext(), Settings.offerwallPubKey, Account.userId)
                    startEltetecOfferwallActivity(requireContext())
                }
            }
            listFeatured.layoutManager = LinearLayoutManager(view.context)
            listFeatured.adapter = offerWallAdapter
        }
        viewModel.gachaList.observe(viewLifecycleOwner) { gachaAdapter.submitGachaList(it) }
        // Each reward's toTextForm becomes one line, e.g. two rewards give two lines of reward
        // text.
        viewModel.rewardList.observe(viewLifecycleOwner) { rewards -> showReward(rewards.joinToString("\n") { it.toTextForm() }) }
    }

    /**
     * A ready gacha can be opened once; any other shows when the next one opens.
     */
    private fun openGacha(gacha: Gacha) {
        val dialog = GachaDialog(requireContext())
        gachaDialog = dialog
        dialog.binding.btnCancel.setOnClickListener { dialog.dismiss() }
        if (gacha.ready) {
            dialog.setState(GachaDialog.STATE_READY)
            dialog.binding.btnGacha.setOnClickListener {
                // RUNNING is shown before the request goes out; showReward moves the dialog on
                // when rewardList later emits.
                dialog.setState(GachaDialog.STATE_RUNNING)
                AdManager.sendOpenGacha(gacha.id)
                AnalyticsTracker.logFreeshopGachaStart()
            }
        } else {
            dialog.setState(GachaDialog.STATE_OPEN_NEXT)
        }
        dialog.show()
    }

    /**
     * The won coupon goes to the inventory; the button then leads there.
     */
    private fun showReward(text: String) {
        // A reward emitted before any gacha has been opened is dropped.
        val dialog = gachaDialog ?: return
        dialog.binding.textReward.text = text
        dialog.binding.layoutReward.visibility = View.VISIBLE
        dialog.setState(GachaDialog.STATE_COUPON)
        // Replaces the earlier listener, so pressing again leaves for the inventory instead of
        // sending another open request.
        dialog.binding.btnGacha.setOnClickListener {
            dialog.dismiss()
            AnalyticsTracker.logFreeshopGachaMoveCouponList()
            (activity as? ShopActivity)?.openInventory()
        }
    }

    override fun onDestroyView() {
        // Dismissed before the view goes, so the dialog is not left on screen without its fragment
        // view.
        gachaDialog?.dismiss()
        super.onDestroyView()
    }
}
