/*
 * Runs every cache operation on a ThreadPoolExecutor with at most one thread, so the JournalCache
 * is touched by one task at a time, in submission order. writeData appends an entry. readEntry
 * passes the earliest free entry to handleData, wrapped in a CacheRecord, and that record's remove
 * or abort gives the entry back. Each successful write, remove or abort then checks whether the
 * journal needs trimming.
 */
package com.kakao.ad.cache

import android.content.Context
import com.kakao.ad.log.Logger
import com.kakao.ad.crash.CrashReporter
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class CacheStore(
    context: Context,
    private val handleData: (CacheRecord) -> Unit
) {
    /**
     * Built on the caller's thread, so an IOException from creating the directory or reading the
     * journal comes out of this constructor.
     */
    private val journal = JournalCache(context.filesDir.toString() + "/kakaoad_cache")
    /**
     * Core size 0, maximum 1 and an unbounded queue run tasks one after another, and the single
     * worker thread ends after 60 idle seconds.
     */
    private val executor: ThreadPoolExecutor = ThreadPoolExecutor(
        0, 1, 60, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>()
    )
    private val reading = AtomicBoolean(false)
    private val trimming = AtomicBoolean(false)

    inner class CacheRecord(private val reader: JournalCache.Snapshot) {
        fun remove() =
            executor.execute {
                try {
                    reader.remove()
                } catch (e: IOException) {
                    Logger.e("Failed to remove data", e)
                    CrashReporter.getInstance().report(RuntimeException("Failed to remove data", e))
                    // A failed removal returns here without the trim check.
                    return@execute
                }
                trimCache()
            }

        fun abort() =
            executor.execute {
                try {
                    reader.release()
                } catch (e: IOException) {
                    Logger.e("Failed to abort data", e)
                    CrashReporter.getInstance().report(RuntimeException("Failed to abort data", e))
                    return@execute
                }
                trimCache()
            }

        val data: String get() = reader.data
    }

    private fun trimCache() {
        // The flag lets only one trim task wait in the queue. It is cleared when that task starts,
        // so a need that arises during the trim can queue another.
        if (journal.needsTrim() && trimming.compareAndSet(false, true)) {
            executor.execute {
                trimming.set(false)

                try {
                    journal.trim()
                } catch (e: IOException) {
                    Logger.e("Failed to trim the cache", e)
                    CrashReporter.getInstance().report(RuntimeException("Failed to trim the cache", e))
                }
            }
        }
    }

    fun writeData(getData: () -> String?) {
        // The timestamp is taken on the calling thread before queueing, so it reflects call time
        // even though getData runs later on the executor.
        val timestamp = System.currentTimeMillis()
        executor.execute {
            // A null result from getData writes nothing and skips the trim check.
            getData()?.let {
                try {
                    journal.addEntry(timestamp, it)
                } catch (e: IOException) {
                    Logger.e("Failed to write data", e)
                    CrashReporter.getInstance().report(RuntimeException("Failed to write data", e))
                    return@execute
                }
                trimCache()
            }
        }
    }

    fun readEntry() {
        // While a read task waits in the queue, further calls are dropped. Clearing the flag first
        // lets a call made during handleData queue a new read.
        if (reading.compareAndSet(false, true)) {
            executor.execute {
                reading.set(false)

                val reader = journal.openReader()
                if (reader != null) {
                    // handleData runs on the executor thread, and nothing is delivered when the
                    // list is empty or every entry is already out.
                    handleData(CacheRecord(reader))
                }
            }
        }
    }
}
