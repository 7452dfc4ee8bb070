/*
 * Adapts a Kotlin lambda to Runnable so executors and handlers can run it.
 */
package com.kakao.ad.util

internal class BlockRunnable constructor(private val block: () -> Unit) : Runnable {
    override fun run() {
        block()
    }
}
