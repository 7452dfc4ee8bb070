/*
 * Binds each scenario asset to a tile and reports taps. For each row it looks up the user's record
 * by asset key to choose LOCKED, OPEN or PAST, and it maps the resource type to a kind that picks
 * the cover. Sound, call-voice and locked tiles get a random placeholder drawable. Video and
 * call-face tiles get a video thumbnail. Other tiles get a Lottie animation held on its last
 * frame, or a plain image. bind records the position of the last OPEN row it binds, which the
 * activity reads to scroll, and sends taps with the asset and its state to the view model.
 */
package com.jalnelia.picka.ui.feature.play.archive

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.R
import com.jalnelia.picka.data.protocol.model.ScenarioAsset
import com.jalnelia.picka.data.protocol.model.UserAsset
import com.jalnelia.picka.databinding.ItemAssetBinding
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util2.getFileExtension
import com.jalnelia.picka.util.ImageHelper
import kotlinx.coroutines.CoroutineScope

class AssetAdapter(
    private val scenarioAssetList: List<ScenarioAsset>,
    private val userAssetMap: Map<String, UserAsset>,
    private val archiveViewModel: ArchiveViewModel,
    private val coroutineScope: CoroutineScope
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only bind changes this, and rows bind lazily, so it holds the last OPEN row bound so far and
     * stays 0 until one is bound.
     */
    private var openAssetLastIndex: Int = 0

    fun getOpenAssetLastIndex(): Int = openAssetLastIndex

    override fun getItemCount(): Int = scenarioAssetList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates AssetViewHolder.
        val assetViewHolder = holder as AssetViewHolder
        assetViewHolder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemAssetBinding.inflate(layoutInflater, parent, false)
        return AssetViewHolder(binding)
    }

    /**
     * Picks one of three placeholders at roughly equal odds. A new pick is made on every bind, so
     * a row that is rebound can show a different placeholder.
     */
    private fun randomVoiceDummy(): Int {
        val random = Math.random()
        val res: Int = when (random) {
            in 0.0..0.33 -> {
                R.drawable.asset_voice_dummy_1
            }

            in 0.33..0.66 -> {
                R.drawable.asset_voice_dummy_2
            }

            else -> {
                R.drawable.asset_voice_dummy_3
            }
        }

        return res
    }

    /**
     * Same three-way random pick as the voice placeholder, using the call-voice drawables.
     */
    private fun randomCallVoiceDummy(): Int {
        val random = Math.random()
        val res: Int = when (random) {
            in 0.0..0.33 -> {
                R.drawable.asset_call_voice_dummy_1
            }

            in 0.33..0.66 -> {
                R.drawable.asset_call_voice_dummy_2
            }

            else -> {
                R.drawable.asset_call_voice_dummy_3
            }
        }

        return res
    }

    /**
     * Same three-way random pick, using the lock drawables for LOCKED rows.
     */
    private fun randomLockDummy(): Int {
        val random = Math.random()
        val res: Int = when (random) {
            in 0.0..0.33 -> {
                R.drawable.asset_lock_dummy_1
            }

            in 0.33..0.66 -> {
                R.drawable.asset_lock_dummy_2
            }

            else -> {
                R.drawable.asset_lock_dummy_3
            }
        }

        return res
    }

    /**
     * State comes only from the user's asset map. A scenario asset whose key has no entry is
     * locked whatever its resource type.
     */
    private fun assetGetType(ra: ScenarioAsset): AssetGetType {
        val ua = userAssetMap[ra.key]
        return if (ua == null) {
            // 없음
            AssetGetType.LOCKED
        } else {
            if (ua.nowPlayed) {
                // 오픈됨
                AssetGetType.OPEN
            } else {
                // 지난 에셋
                AssetGetType.PAST
            }
        }
    }

    /**
     * Same code-to-kind table as the activity's assetType, with unknown codes shown as IMAGE.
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

    inner class AssetViewHolder(private val binding: ItemAssetBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        /**
         * Captured once, from the layout's initial color, so a holder that showed a greyed locked
         * title can be restored when it is reused for an unlocked asset.
         */
        private val defaultTitleColors = binding.textTitle.textColors

        fun bind(position: Int) {
            val asset = scenarioAssetList[position]
            binding.textTitle.text = asset.title

            val dataType = assetGetType(asset)
            val type = assetType(asset)

            // Holders are recycled, so every optional overlay is hidden and the title color
            // restored before the branches below turn on what this asset needs. Without this, a
            // row could keep a badge, frame or animation from the asset it showed before.
            binding.textTitle.setTextColor(defaultTitleColors)
            binding.imageFrame.visibility = View.GONE
            binding.imageIcon.visibility = View.GONE
            binding.imageBadge.visibility = View.GONE
            binding.imageAvatar.visibility = View.GONE
            // Drops listeners added by an earlier bind so they do not move this row's animation.
            binding.lottieAsset.removeAllLottieOnCompositionLoadedListener()
            binding.lottieAsset.visibility = View.GONE

            when (dataType) {
                AssetGetType.OPEN, AssetGetType.PAST -> {
                    // OPEN rows update the scroll target, and PAST rows show the extra icon.
                    if (dataType == AssetGetType.OPEN) {
                        // open
                        openAssetLastIndex = position
                    } else {
                        // past
                        binding.imageIcon.visibility = View.VISIBLE
                    }
                    val context = itemView.context
                    when (type) {
                        AssetType.SOUND -> {
                            ImageHelper.loadResourceImage(
                                context,
                                randomVoiceDummy(),
                                binding.imageCover
                            )
                        }

                        AssetType.CALL_VOICE -> {
                            ImageHelper.loadResourceImage(
                                context,
                                randomCallVoiceDummy(),
                                binding.imageCover
                            )
                        }

                        // The thumbnail load gets the activity's lifecycle scope, and call-face
                        // tiles add a badge on top.
                        AssetType.CALL_FACE -> {
                            ImageHelper.loadArchiveVideoImage(
                                context,
                                asset.resourceUrl,
                                binding.imageCover,
                                coroutineScope
                            )
                            binding.imageBadge.visibility = View.VISIBLE
                        }

                        AssetType.VIDEO -> {
                            ImageHelper.loadArchiveVideoImage(
                                context,
                                asset.resourceUrl,
                                binding.imageCover,
                                coroutineScope
                            )
                            // Video tiles use the same thumbnail but show the avatar overlay
                            // instead of the badge.
                            binding.imageAvatar.visibility = View.VISIBLE
                        }

                        else -> {
                            val lottieView = binding.lottieAsset
                            val extension = asset.resourceUrl.getFileExtension()
                            // A json URL is treated as a Lottie animation, and anything else loads
                            // as a still image.
                            if (extension == "json") {
                                lottieView.visibility = View.VISIBLE
                                // Once the composition loads, the view jumps to its maximum frame,
                                // so the animation appears as its final still frame.
                                lottieView.addLottieOnCompositionLoadedListener {
                                    val frame = lottieView.maxFrame.toInt()
                                    lottieView.frame = frame
                                }
                                lottieView.setAnimationFromUrl(asset.resourceUrl)
                            } else {
                                // just showing a image
                                ImageHelper.loadImage(
                                    context,
                                    asset.resourceUrl,
                                    binding.imageCover
                                )
                            }
                        }
                    }
                }

                // Locked tiles show a random lock placeholder, a grey title and the frame overlay.
                AssetGetType.LOCKED -> {
                    val context = itemView.context
                    ImageHelper.loadResourceImage(context, randomLockDummy(), binding.imageCover)
                    val color = AppHelper.getColor(R.color.greyB2)
                    binding.textTitle.setTextColor(color)
                    binding.imageFrame.visibility = View.VISIBLE
                }
            }

            // The listener is replaced on every bind, so it sends this asset with the state
            // computed at bind time. Locked taps also go through and become a toast in the
            // activity.
            binding.layoutRoot.setOnClickListener {
                archiveViewModel.selectAsset(asset, dataType)
            }
        }
    }
}
