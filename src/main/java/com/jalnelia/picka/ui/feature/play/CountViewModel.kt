/*
 * Holds a single mutable counter in a view model, starting at 1, so it outlives configuration
 * changes.
 */
package com.jalnelia.picka.ui.feature.play

import androidx.lifecycle.ViewModel

/**
 * Counts down the bundle updates on the play screen: while count is above zero the shop buttons
 * stay, and each bundle update lowers it by one.
 */
class CountViewModel : ViewModel() {
    var count: Int = 1
}
