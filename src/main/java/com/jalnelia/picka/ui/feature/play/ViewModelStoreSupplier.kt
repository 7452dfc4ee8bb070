/*
 * Declares the same type as ViewModelStoreProvider, because Function0<ViewModelStore> and () ->
 * ViewModelStore are one Kotlin type, so either can stand for the other.
 */
package com.jalnelia.picka.ui.feature.play

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Reads the activity's ViewModelStore on every call instead of holding one captured at
 * construction.
 */
class ViewModelStoreSupplier(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
