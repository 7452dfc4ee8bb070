/*
 * Shows the current scenario's asset archive as a list and opens the viewer that matches each
 * tapped asset. initView loads the role's profile image, builds an AssetAdapter from the session's
 * scenario assets and user assets, and shortly afterwards scrolls to the last open asset. Taps
 * travel from the adapter through ArchiveViewModel as a one-shot event. observeViewModel maps the
 * asset's resource type to a kind, starts the image, sound or video screen, or shows a toast for a
 * locked asset, and logs every tap.
 */
package com.jalnelia.picka.ui.feature.play.archive

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.lifecycle.coroutineScope
import com.jalnelia.picka.R
import com.jalnelia.picka.data.protocol.model.ScenarioAsset
import com.jalnelia.picka.databinding.ActivityArchiveBinding
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.ui.feature.media.VideoActivity
import com.jalnelia.picka.ui.feature.play.archive.image.AssetImageActivity
import com.jalnelia.picka.ui.feature.play.archive.sound.AssetSoundActivity
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper
import java.util.ArrayList
import java.util.Locale

class ArchiveActivity : BaseActivity() {
    private val binding by lazy { ActivityArchiveBinding.inflate(layoutInflater, null, false) }
    private val viewModel: ArchiveViewModel by viewModels()

    /**
     * Resource codes map as 200 image, 300 sound, 310 call voice, 500 video and 510 call face, and
     * any other code falls back to IMAGE. AssetAdapter has the same table, and the two must stay
     * in step so the screen that opens matches the cover the tile showed.
     */
    private fun assetType(ra: ScenarioAsset): AssetType {
        return when (ra.resourceType) {
            200 -> {
                AssetType.IMAGE
            }

            300 -> {
                AssetType.SOUND
            }

            500 -> {
                AssetType.VIDEO
            }

            510 -> {
                AssetType.CALL_FACE
            }

            310 -> {
                AssetType.CALL_VOICE
            }

            else -> AssetType.IMAGE
        }
    }

    private fun initView() {
        binding.lifecycleOwner = this
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        val role = UserSession.roleInfo
        // A role without its own image falls back to the user's profile picture.
        if (role?.image.isNullOrEmpty()) {
            ImageHelper.loadUserProfileImage(this, binding.imageProfile)
        } else {
            ImageHelper.loadStoredImage(this, UserSession.roleInfo?.image, binding.imageProfile)
        }

        // With no scenario info the list is empty and the adapter shows no rows.
        val assets = UserSession.scenarioInfo?.scenarioAssetList ?: ArrayList()
        val userAssets = UserSession.userAssets
        val rvAssetAdapter = AssetAdapter(
            assets,
            userAssets,
            viewModel,
            lifecycle.coroutineScope
        )
        binding.listAsset.adapter = rvAssetAdapter

        // The 100 ms delay lets the list lay out and bind its rows first, because binding is what
        // records the open index. If no open row has been bound, the index is 0 and the scroll
        // goes to the first row.
        Handler(Looper.getMainLooper()).postDelayed(ScrollToOpenAsset(binding), 100)
    }

    /**
     * Holds only the binding and reads the adapter back from the list when it runs.
     */
    private class ScrollToOpenAsset(
        private val binding: ActivityArchiveBinding
    ) : Runnable {
        override fun run() {
            try {
                val adapter =
                    binding.listAsset.adapter as AssetAdapter
                // The child's y inside the list is used as the scroll offset of the outer nested
                // scroll view. If the child lookup or cast throws, the catch skips the scroll and
                // leaves the position unchanged.
                val y = binding.listAsset.getChildAt(adapter.getOpenAssetLastIndex()).y.toInt()
                binding.nestedScrollArchive.smoothScrollTo(0, y)
            } catch (ex: Exception) {
            }
        }
    }

    private fun observeViewModel() {
        viewModel.getSelectedAsset().observe(this) { result: Pair<ScenarioAsset, AssetGetType> ->

            val asset = result.first
            val dataType = result.second
            val type = assetType(asset)

            // OPEN and PAST assets open the same viewer, so only LOCKED is handled differently.
            when (dataType) {
                AssetGetType.OPEN, AssetGetType.PAST -> {
                    when (type) {
                        AssetType.IMAGE -> {
                            // Each viewer takes a different extra key for the URL: image, file or
                            // url.
                            val intent = Intent(this, AssetImageActivity::class.java)
                            intent.putExtra("image", asset.resourceUrl)
                            intent.putExtra("title", asset.title)
                            setIntent(intent)
                            startActivity(intent)
                        }

                        AssetType.SOUND, AssetType.CALL_VOICE -> {
                            val intent = Intent(this, AssetSoundActivity::class.java)
                            intent.putExtra("file", asset.resourceUrl)
                            intent.putExtra("title", asset.title)
                            setIntent(intent)
                            startActivity(intent)
                        }

                        // Video and call-face assets go to the shared video screen with only the
                        // URL and no title.
                        AssetType.VIDEO, AssetType.CALL_FACE -> {
                            val intent = Intent(this, VideoActivity::class.java)
                            intent.putExtra("url", asset.resourceUrl)
                            startActivity(intent)
                        }
                    }
                }

                AssetGetType.LOCKED -> {
                    AppHelper.showToastMessage(
                        getString(R.string.toast_lock_asset)
                    )
                }
            }

            // Runs for every tap, locked ones included, and sends the kind and state names in
            // lower case under the default locale.
            AnalyticsTracker.logAssetItemClick(
                UserSession.scenarioId, UserSession.roleInfo?.name, type.name.lowercase(Locale.getDefault()),
                dataType.name.lowercase(Locale.getDefault())
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lazy binding is inflated here on first access, before initView wires its views and
        // observeViewModel starts listening.
        setContentView(binding.root)
        initView()
        observeViewModel()
    }
}
