/*
 * Chooses where a block runs: the shared AsyncTask thread pool for background work, or a handler
 * on the main looper. The IfNeeded variant and runOnMainThread run the block inline when the
 * caller is already on the right thread.
 */
package com.kakao.ad.util

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object ThreadUtil {

    /**
     * The main thread is captured once and compared by identity on every check.
     */
    private val mainThread = Looper.getMainLooper().thread
    private val mainHandler = Handler(Looper.getMainLooper())
    private val executor: Executor = AsyncTask.THREAD_POOL_EXECUTOR

    val isMainThread: Boolean
        get() = Thread.currentThread() === mainThread

    val isNotMainThread: Boolean
        get() = Thread.currentThread() !== mainThread

    fun runInBackground(block: () -> Unit) {
        executor.execute(BlockRunnable(block))
    }

    /**
     * Off the main thread the block runs synchronously on the caller's thread, so the caller waits
     * for it.
     */
    fun runInBackgroundIfNeeded(block: () -> Unit) {
        if (isNotMainThread)
            block()
        else
            executor.execute(BlockRunnable(block))
    }

    /**
     * When posted, the block runs later in main-queue order, and this call returns before it runs.
     */
    fun runOnMainThread(block: () -> Unit) {
        if (isMainThread)
            block()
        else
            mainHandler.post(BlockRunnable(block))
    }
}
