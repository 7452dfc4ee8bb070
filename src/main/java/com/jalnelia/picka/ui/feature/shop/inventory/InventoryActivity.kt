/*
 * Shows the user's gifticons in a three-column grid and, when one is tapped, slides up a detail
 * panel with its value, type, expiry and use state. The view model's gifticonList LiveData feeds
 * the adapter, and the adapter's click listener calls bindGifticonDetail, which fills the panel
 * and wires its use button to a confirmation dialog. Confirming sends the gifticon id to
 * GifticonUseTracker and hides the panel. toggleDetailLayer is the only place that shows or hides
 * the panel, and a back press closes an open panel before it leaves the activity.
 */
package com.jalnelia.picka.ui.feature.shop.inventory

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.R
import com.jalnelia.picka.data.protocol.model.Gifticon
import com.jalnelia.picka.databinding.FragmentInventoryBinding
import com.jalnelia.picka.model.type.GifticonValueType
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.state.GifticonUseTracker
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper
import com.jalnelia.picka.util.TextStyler
import com.jalnelia.picka.util.toString
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

class InventoryActivity : BaseActivity() {
    private lateinit var binding: FragmentInventoryBinding
    private val viewModel: InventoryViewModel by viewModels()
    private val adapter: InventoryAdapter = InventoryAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and then attached by setContentView; setting the
        // lifecycle owner lets LiveData expressions in the layout update.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_inventory, null, false)
        binding.lifecycleOwner = this
        setContentView(binding.root)

        // A non-empty list shows the grid and replaces the adapter's items. An empty list hides
        // the grid and shows the layoutUnavailable placeholder instead.
        viewModel.gifticonList.observe(this) { list ->
            if (list.isNotEmpty()) {
                binding.listGifticon.visibility = View.VISIBLE
                adapter.setItems(list)
            } else {
                binding.listGifticon.visibility = View.GONE
                binding.layoutUnavailable.visibility = View.VISIBLE
            }
        }
        // The adapter is created when the activity is constructed, so list updates can reach it
        // whether or not the RecyclerView has been attached yet.
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.btnBack.setOnClickListener { onBackPressed() }
        val recyclerView: RecyclerView = binding.listGifticon
        val layoutManager = GridLayoutManager(this, 3).apply {
            // Header and footer rows span the full grid width.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Both header view types take all 3 columns, so each header sits alone on its own
                // row. Every other item takes 1 column. For example, a header at position 0 fills
                // row one, and items 1 to 3 share row two.
                override fun getSpanSize(position: Int): Int {
                    val viewType = adapter.getItemViewType(position)
                    return if (viewType == InventoryAdapter.getUsableHeaderViewType() || viewType == InventoryAdapter.getUnavailableHeaderViewType()) {
                        3
                    } else 1
                }
            }
        }
        recyclerView.layoutManager = layoutManager
        // Each tap opens the detail panel and logs the gifticon's value type and amount.
        adapter.setGifticonClickListener { gifticon ->
            bindGifticonDetail(gifticon)
            AnalyticsTracker.logCouponListClickCoupon(gifticon.valueType, gifticon.valueInt)
        }
        recyclerView.adapter = adapter
    }

    private fun bindGifticonDetail(b: Gifticon) {
        val detailBinding = binding.dialogDetail
        // The panel starts its slide-up before its contents are filled. The filling happens in the
        // same call, so the user sees the new contents.
        toggleDetailLayer(true)
        detailBinding.cancelButton.setOnClickListener { toggleDetailLayer(false) }
        when (b.valueType) {
            GifticonValueType.BATTERY.value -> {
                detailBinding.run {
                    ImageHelper.loadDrawableResource(this@InventoryActivity, R.drawable.ic_gifticon_battery, imageIcon)
                    gifticonValueText.text = "${AppHelper.ceilHundreds(b.valueInt)}%"
                    gifticonValueText.setTextColor(AppHelper.getColor(R.color.white))
                    valueText.text = TextStyler.batteryLabel(b.valueInt)
                }
            }

            GifticonValueType.GOLD.value -> {
                detailBinding.run {
                    ImageHelper.loadDrawableResource(this@InventoryActivity, R.drawable.ic_gifticon_gold, imageIcon)
                    // Gold amounts use US grouping, so 12500 is shown as "12,500G".
                    gifticonValueText.text = "${NumberFormat.getNumberInstance(Locale.US).format(b.valueInt)}G"
                    gifticonValueText.setTextColor(AppHelper.getColor(R.color.colorCoral))
                    valueText.text = TextStyler.goldLabel(b.valueInt)
                }
            }

            GifticonValueType.TERM_BATTERY.value -> {
                detailBinding.run {
                    ImageHelper.loadDrawableResource(this@InventoryActivity, R.drawable.ic_gifticon_term_battery, imageIcon)
                    // For term batteries, valueInt is shown as a duration label rather than as a
                    // number.
                    gifticonValueText.text = TextStyler.compactDurationLabel(b.valueInt)
                    gifticonValueText.setTextColor(AppHelper.getColor(R.color.white))
                    valueText.text = TextStyler.unlimitedBatteryLabel(b.valueInt)
                }
            }
        }
        detailBinding.run {
            typeText.text = b.gifticonType
            // Unlimited gifticons show a fixed string. Otherwise expiredAt must be non-null, or
            // the !! throws. It is formatted as year/month/day, then an AM/PM marker and the hour.
            expiredTimeText.text = if (b.isUnlimitedExpiredAt) {
                getString(R.string.inventory_gifticon_expired_time_unlimited)
            } else {
                getString(R.string.inventory_gifticon_expired_time, Date(b.expiredAt!!).toString("yyyy/MM/dd a h"))
            }
            // colorizeWord colours the given word coral inside the warning sentence. For types
            // other than term battery, the word is the expiration day count followed by 일; for
            // example, 7 gives "7일".
            gifticonWarningText.text = TextStyler.colorizeWord(
                if (b.valueType == GifticonValueType.TERM_BATTERY.value) {
                    getString(R.string.inventory_gifticon_detail_warning_2_term_battery)
                } else {
                    getString(R.string.inventory_gifticon_detail_warning_2, b.valueExpirationDay)
                },
                if (b.valueType == GifticonValueType.TERM_BATTERY.value) {
                    getString(R.string.inventory_gifticon_detail_warning_2_term_battery_emphasize_word)
                } else {
                    "${b.valueExpirationDay}일"
                },
                R.color.colorCoral
            )
            // A useType of 1 is the only usable state and gets a normal button that opens the
            // confirmation dialog. Any other value gets a grey, white-text button labelled "used"
            // for 2 and "expired" otherwise. Its listener is cleared, so tapping does nothing.
            when (b.useType) {
                1 -> {
                    useButton.setBackgroundResource(R.drawable.normal_button_selector)
                    useButton.text = getString(R.string.dialog_button_use)
                    useButton.setOnClickListener {
                        showUseConfirmDialog(b)
                        AnalyticsTracker.logCouponListUseCoupon(b.valueType, b.valueInt)
                    }
                }

                else -> {
                    useButton.setBackgroundResource(R.drawable.rounded_rectangle_grey)
                    useButton.text = if (b.useType == 2) getString(R.string.inventory_gifticon_use_complete)
                    else getString(R.string.inventory_gifticon_expired)
                    useButton.setTextColor(AppHelper.getColor(R.color.white))
                    useButton.setOnClickListener(null)
                }
            }
        }
    }

    private fun showUseConfirmDialog(gifticon: Gifticon) {
        val isTermBattery = gifticon.valueType == GifticonValueType.TERM_BATTERY.value
        // The dialog text makes the same term-battery or day-count choice as the warning in the
        // detail panel.
        val contents = TextStyler.colorizeWord(
            if (isTermBattery) getString(R.string.inventory_gifticon_detail_use_check_contents_term_battery)
            else getString(R.string.inventory_gifticon_detail_use_check_contents, gifticon.valueExpirationDay),
            if (isTermBattery) getString(R.string.inventory_gifticon_detail_use_check_contents_term_battery_emphasize_word)
            else "${gifticon.valueExpirationDay}일",
            R.color.colorCoral
        )
        AlertDialogBuilder(this).run {
            setIconResource(R.drawable.ic_dialog_check)
            setTitle(getString(R.string.inventory_gifticon_detail_use_check_title))
            setSpannedContents(contents)
            setConfirmButton(getString(R.string.dialog_button_use)) {
                // Confirming sends the use request by id, closes the detail panel, logs the
                // confirmation and closes the dialog.
                GifticonUseTracker.requestUseGifticon(gifticon.id)
                toggleDetailLayer(false)
                AnalyticsTracker.logCouponPopupUseOk()
                dismiss()
            }
            addButton(getString(R.string.dialog_button_cancel)) {
                AnalyticsTracker.logCouponPopupUseCancel()
                dismiss()
            }
            show()
        }
    }

    /**
     * Showing makes the panel visible right away so the slide-up animation is seen. Hiding plays
     * slide_down_fast and sets GONE only after 200 ms on the main thread, so the panel stays
     * visible while it slides out.
     */
    private fun toggleDetailLayer(isStart: Boolean) {
        val layout = binding.dialogDetail.rootLayout
        if (isStart) {
            layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up))
            layout.visibility = View.VISIBLE
        } else {
            layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down_fast))
            Handler(Looper.getMainLooper()).postDelayed({
                layout.visibility = View.GONE
            }, 200)
        }
    }

    override fun onBackPressed() {
        // While the panel is visible, back closes the panel instead of the activity. This also
        // covers the 200 ms hide delay, so a second quick press replays the hide animation.
        if (binding.dialogDetail.rootLayout.visibility == View.VISIBLE) toggleDetailLayer(false)
        else super.onBackPressed()
    }
}
