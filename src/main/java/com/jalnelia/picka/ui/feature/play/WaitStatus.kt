/*
 * Pairs each wait kind with its string, and value() returns it as is, e.g. DYNAMIC gives
 * "dynamic".
 */
package com.jalnelia.picka.ui.feature.play

/**
 * Kind of wait a WaitInfo carries; value() is the server's wait type string.
 */
enum class WaitStatus(private val value: String) {
    STATIC("static"),
    DYNAMIC("dynamic");

    fun value(): String = value
}
