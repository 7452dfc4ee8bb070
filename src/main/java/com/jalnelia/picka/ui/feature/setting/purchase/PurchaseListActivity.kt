/*
 * Shows the purchase history from PurchaseItem and lets the user mail the text log. onCreate wires
 * the binding, back button and adapter, then observes the purchase list. Each emission sorts
 * newest first, keeps 30 rows and reports the full size back to the view model.
 */
package com.jalnelia.picka.ui.feature.setting.purchase

import android.os.Bundle
import androidx.activity.viewModels
import com.jalnelia.picka.R
import com.jalnelia.picka.databinding.ActivityPurchaseListBinding
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.util.AppHelper

class PurchaseListActivity : BaseActivity() {
    private val binding by lazy { ActivityPurchaseListBinding.inflate(layoutInflater, null, false) }
    private val viewModel: PurchaseItem by viewModels()
    private val adapter = PurchaseAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupPurchaseList()
        observePurchases()
    }

    private fun setupPurchaseList() {
        binding.lifecycleOwner = this
        binding.setPurchaseItem(viewModel)
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.purchaseList.adapter = adapter
        // A tap shows a toast when the local-log count is 0 and otherwise opens a CS email with
        // the log text. The count starts at 0, so a tap before the local logs load also shows the
        // toast.
        binding.titleText.setOnClickListener {
            if (viewModel.getPurchaseCount().value == 0) AppHelper.showToastMessage(getString(R.string.setting_currency_purchase_old_no_data))
            else AppHelper.sendCsEmail(
                this,
                viewModel.getLogText().value
            )
        }
    }

    private fun observePurchases() {
        viewModel.getPurchases().observe(this) {
            // Sorting here puts the newest rows first whatever order userPurchases delivers; for
            // example, 50 entries show 30 rows while setLogCount receives 50.
            adapter.submitPurchases(it.sortedByDescending { it.insertedAt }.take(30))
            viewModel.setLogCount(it.size)
        }
    }
}
