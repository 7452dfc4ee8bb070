/*
 * Holds four animation values; only enterAnim is required, and the other three default to 0.
 */
package com.jalnelia.picka.ui.model

data class TransitionInfo(
    val enterAnim: Int,
    val exitAnim :Int = 0,
    val popEnterAnim : Int = 0,
    val popExitAnim : Int = 0
) {
    override fun toString(): String {
        return "Animation(enterAnim=$enterAnim, exitAnim=$exitAnim, popEnterAnim=$popEnterAnim, popExitAnim=$popExitAnim)"
    }
}
