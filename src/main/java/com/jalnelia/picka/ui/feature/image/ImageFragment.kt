/*
 * Shows one zoomable image, passed as a URL in the fragment arguments, in a single-page pager with
 * a back button. newInstance supplies the argument, onCreateView inflates the view, and
 * onViewCreated wires it.
 */
package com.jalnelia.picka.ui.feature.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalnelia.picka.databinding.FragmentImageBinding
import com.jalnelia.picka.ui.base.BaseFragment

class ImageFragment : BaseFragment<FragmentImageBinding>() {
    private val imageUrl: String? by lazy { arguments?.getString("imageUrl") }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackButton()
        setupPager()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // binding is assigned here, before onViewCreated, where setupBackButton and setupPager
        // first read it.
        binding = FragmentImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setupPager() {
        // Without an imageUrl argument the pager gets no adapter and stays empty.
        imageUrl?.let { url ->
            val images = arrayListOf(url)
            binding.pagerPhoto.adapter = ImagePagerAdapter(images)
        }
    }

    fun setupBackButton() {
        binding.btnBack.setOnClickListener {
            // With no host activity the safe call makes the click do nothing.
            activity?.onBackPressed()
        }
    }

    companion object {
        fun newInstance(imageUrl: String): ImageFragment {
            val fragment = ImageFragment()
            val args = Bundle().apply { putString("imageUrl", imageUrl) }
            fragment.arguments = args
            return fragment
        }
    }
}
