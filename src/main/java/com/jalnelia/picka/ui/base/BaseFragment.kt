package com.jalnelia.picka.ui.base

import androidx.fragment.app.Fragment

/**
 * Holds a view binding that exists only between setting binding and onDestroyView.
 */
abstract class BaseFragment<T> : Fragment() {
    protected var _binding: T? = null

    override fun onDestroyView() {
        // Released here so the fragment does not keep views after they are destroyed.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Throws if read before it is set or after onDestroyView.
     */
    var binding: T
        get() = _binding!!
        set(value) {
            _binding = value
        }

    // Hooks the subclasses override and call from their own lifecycle methods.
    open fun initViews() {}
    open fun setupViews() {}
    open fun setupTabs() {}
    open fun setupRecyclerView() {}
    open fun bindButtons() {}
    open fun onViewReady() {}
    open fun observeData() {}
    open fun observeAll() {}
    open fun observeViewModel() {}
    open fun observeViewModels() {}
}
