/*
 * Hosts the ending-book screen. It copies the scenario details from its launching intent into the
 * arguments of an EndingBookFragment opened in edit mode. It shows the user's gold count from
 * UserViewModel, and it opens the shop's battery tab when the gold area is tapped while the
 * ending-book view model is not loading.
 */
package com.jalnelia.picka.ui.feature.endingbook

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.jalnelia.picka.R
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.databinding.ActivityEndingBookBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.ui.feature.main.UserViewModel
import com.jalnelia.picka.ui.feature.shop.ShopActivity

class EndingBookActivity : BaseActivity() {
    private val binding by lazy { ActivityEndingBookBinding.inflate(layoutInflater, null, false) }
    private val mainViewModel: UserViewModel by viewModels()
    private val endingBookViewModel: EndingBookViewModel by viewModels()

    /**
     * Read from the intent on first use; the id defaults to 0 when absent, and the string extras
     * may be null.
     */
    private val scenarioId by lazy { intent.getIntExtra("scenario_id", 0) }
    private val scenarioTitle by lazy { intent.getStringExtra("scenario_title") }
    private val image by lazy { intent.getStringExtra("image") }
    private val roleName by lazy { intent.getStringExtra("role_name") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            showEndingBookFragment()
        }
        bindListeners()
        observeGold()
    }

    private fun bindListeners() {
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.layoutGold.setOnClickListener {
            // Comparing with false drops the tap both while loading is true and while it has no
            // value yet.
            if (endingBookViewModel.loading.value == false) {
                startShopActivity(AnalyticsTracker.EntryPoint.ENDING_BOOK.value, ShopActivity.getBatteryTab())
            }
        }
    }

    private fun showEndingBookFragment() {
        val endingBookFragment = EndingBookFragment()
        val args = Bundle()
        args.putInt("scenario_id", scenarioId)
        args.putString("scenario_title", scenarioTitle)
        args.putString("image", image)
        args.putString("role_name", roleName)
        args.putBoolean("edit_mode", true)

        endingBookFragment.arguments = args

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.layout_fragment, endingBookFragment)
        transaction.commit()
    }

    private fun observeGold() {
        mainViewModel.goldData1.observe(this, object : Observer<Int> {
            override fun onChanged(t: Int) {
                binding.textGold.text = t.toString()
            }
        })
    }
}
