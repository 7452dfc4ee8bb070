/*
 * Wraps an activity as a no-argument function that returns its ViewModelStore, reading the store
 * anew at each call instead of caching it.
 */
package com.jalnelia.picka.ui.feature.play

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Hands the activity's own ViewModelStore to a lazy view-model lookup, so the view models live as
 * long as the activity.
 */
class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
