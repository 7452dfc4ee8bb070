package com.jalnelia.picka.ui.base

import androidx.fragment.app.Fragment

/**
 * Holds a view binding that exists only between setBinding and onDestroyView.
 */
abstract class BaseFragment<T> : Fragment() {
    private var _binding: T? = null

    override fun onDestroyView() {
        // Released here so the fragment does not keep views after they are destroyed.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Throws if called before setBinding or after onDestroyView.
     */
    fun getBinding(): T = _binding!!
    fun setBinding(binding: T) {
        _binding = binding
    }
}
