/*
 * Keeps a timestamp-ordered list of string entries in memory and appends each change to a journal
 * file, so init can rebuild the list by replaying it. The file holds a magic line and a blank
 * line, then one "timestamp data ADDED" or "timestamp data REMOVED" line per operation. openReader
 * lends the earliest free entry through a Snapshot, and trim evicts expired and oversize entries
 * from the head. Once redundant lines pile up, the journal is rewritten through a temp file, with
 * a backup kept until the swap finishes.
 */
package com.kakao.ad.cache

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.LinkedList

internal class JournalCache(
    directoryPath: String,
    private val maxCachingSize: Long = MAX_DISK_USAGE_BYTES,
    private val maxCachingTime: Long = CACHING_DATA_VALID_DURATION
) {
    /**
     * Equality uses timestamp and data, so a REMOVED line replayed from the journal matches the
     * live entry it names. size counts the characters of data.
     */
    private class JournalEntry(val timestamp: Long, val data: String) {
        val size = data.length.toLong()
        /**
         * Set while a Snapshot holds the entry, so openReader skips it.
         */
        var inUse = false

        override fun equals(other: Any?): Boolean {
            return when (other) {
                !is JournalEntry -> false
                else -> timestamp == other.timestamp && data == other.data
            }
        }

        override fun hashCode(): Int {
            return timestamp.hashCode() * 31 + data.hashCode()
        }

        override fun toString(): String {
            return "Entry(timestamp=$timestamp, data=$data)"
        }
    }

    private class EntryList : LinkedList<JournalEntry>() {
        // Inserts so that the entries stay ordered by timestamp
        override fun add(element: JournalEntry): Boolean {
            // For timestamps [1, 2, 3], adding 2 stops at index 0 and inserts at index 1, so a new
            // entry lands before existing entries with an equal timestamp.
            var index = lastIndex
            while (index >= 0) {
                val entry = get(index)
                if (entry.timestamp < element.timestamp) break
                index--
            }
            add(index + 1, element)
            return true
        }
    }

    private val directory = File(directoryPath)
    private val journalFile = File(directory, "event_journal")
    private val tempFile = File(directory, "event_journal.tmp")
    private val backupFile = File(directory, "event_journal.bkp")

    private val entries = EntryList()
    private var currentSize = 0L
    /**
     * Journal lines beyond one per live entry, reset to 0 by each rewrite.
     */
    private var opCount = 0
    private var writer: BufferedWriter? = null

    init {
        if (!directory.exists() && !directory.mkdirs()) {
            throw IOException("Failed to create the cache directory [path = $directory]")
        }

        // If the journal exists, the backup is stale and is dropped. Otherwise the backup is
        // restored as the journal.
        if (backupFile.exists()) {
            if (journalFile.exists()) {
                backupFile.delete()
            } else {
                backupFile.renameTo(journalFile)
            }
        }

        var journalRead = false
        if (journalFile.exists()) {
            try {
                readJournal()
                writer = openWriter(journalFile, true)
                journalRead = true
            } catch (e: IOException) {
                System.err.println("$journalFile is corrupt, removing :: $e")
                journalFile.delete()
            }
        }

        if (!journalRead) {
            rewriteJournal()
        }
    }

    companion object {
        // To prevent to cache unlimited data we set this value 4 MB.
        private const val MAX_DISK_USAGE_BYTES = 4_194_304L

        // We assume that the cached data older than ONE_DAY is useless
        private const val ONE_DAY = 24 * 60 * 60 * 1_000
        private const val CACHING_DATA_VALID_DURATION = ONE_DAY.toLong()

        private const val JOURNAL_MAGIC = "com.kakao.ad.signature.v1"
        private const val JOURNAL_MAX_OPS = 1000
        private const val BUFFER_SIZE = 8192
    }

    private fun BufferedWriter.appendLine(line: String): BufferedWriter {
        write(line)
        newLine()
        return this
    }

    private fun openWriter(file: File, append: Boolean) = BufferedWriter(
        FileOutputStream(file, append).writer(Charsets.UTF_8), BUFFER_SIZE
    )

    /**
     * The REMOVED line is flushed at once so the file keeps pace with the in-memory list.
     */
    private fun removeEntry(index: Int) {
        checkNotClosed()

        val entry = entries.removeAt(index)
        currentSize -= entry.size
        opCount++

        // The operation is store in journal file immediately
        writer!!.appendLine("${entry.timestamp} ${entry.data} REMOVED").flush()
    }

    private fun deleteFile(file: File) {
        if (file.exists() && !file.delete()) {
            throw IOException("Failed to delete the file($file)")
        }
    }

    /**
     * The timestamp is the text before the first space and the status the text after the last, so
     * data may contain spaces: "1000 a b ADDED" gives timestamp 1000 and data "a b". "1000  ADDED"
     * has dataIndex 5 equal to statusIndex 5 and is rejected.
     */
    private fun parseLine(line: String) {
        val eventIndex = line.indexOf(' ')
        if (eventIndex == -1) {
            throw IOException("unexpected journal line: $line")
        }

        val timestamp: Long
        try {
            timestamp = line.substring(0, eventIndex).toLong()
        } catch (e: NumberFormatException) {
            throw IOException("unexpected journal line: $line")
        }

        val dataIndex = eventIndex + 1
        val statusIndex = line.lastIndexOf(' ')
        if (statusIndex == -1 || dataIndex >= statusIndex) {
            throw IOException("unexpected journal line: $line")
        }

        val data = line.substring(dataIndex, statusIndex)
        val status = statusIndex + 1
        // The status length picks the keyword, and any other suffix falls through to the throw.
        when (line.length - status) {
            5 -> {
                if (line.endsWith("ADDED")) {
                    entries.add(JournalEntry(timestamp, data))
                    return
                }
            }

            7 -> {
                if (line.endsWith("REMOVED")) {
                    // Removes the first equal entry; a REMOVED line with no match changes nothing.
                    entries.remove(JournalEntry(timestamp, data))
                    return
                }
            }
        }

        throw IOException("unexpected journal line: $line")
    }

    private fun isExpired(timestamp: Long): Boolean {
        val duration = System.currentTimeMillis() - timestamp
        // Future timestamps count as expired too; with the default 86,400,000 ms, an entry written
        // 86,400,001 ms ago is expired.
        return 0L > duration || maxCachingTime < duration
    }

    private fun readJournal() {
        var opCount = 0
        journalFile.bufferedReader(Charsets.UTF_8, BUFFER_SIZE).use { reader ->
            val magic = reader.readLine()
            val blank = reader.readLine()
            if (JOURNAL_MAGIC != magic || !blank.isBlank()) {
                throw IOException("unexpected journal header: [\"$magic\", \"$blank\"]")
            }

            reader.lineSequence().forEach { line ->
                parseLine(line)
                opCount++
            }

            entries.forEach { entry -> currentSize += entry.size }
            // Replayed lines minus live entries gives the redundant count: 1200 lines leaving 150
            // entries yield 1050.
            this.opCount = opCount - entries.size
        }

        // The journal was readable, so a temp file from an interrupted rewrite is discarded.
        if (tempFile.exists()) {
            tempFile.delete()
        }
    }

    /**
     * Writes the live entries as ADDED lines to the temp file, then swaps it in with the old
     * journal kept as backup, so at each step the journal or the backup holds a full copy for init
     * to recover.
     */
    private fun rewriteJournal() {
        writer?.close()

        tempFile.bufferedWriter(Charsets.UTF_8, BUFFER_SIZE).use { w ->
            w.appendLine(JOURNAL_MAGIC)
                .newLine()

            entries.forEach { entry ->
                w.appendLine("${entry.timestamp} ${entry.data} ADDED")
            }
        }

        if (journalFile.exists()) {
            deleteFile(backupFile)
            journalFile.renameTo(backupFile)
        }
        tempFile.renameTo(journalFile)
        deleteFile(backupFile)

        writer = openWriter(journalFile, true)

        opCount = 0
    }

    /**
     * A rewrite needs at least 1000 redundant lines and no fewer than the live entries; with 1500
     * entries it waits until opCount reaches 1500.
     */
    private fun needsRewrite() = opCount >= JOURNAL_MAX_OPS && opCount >= entries.size

    private fun checkNotClosed() {
        // require throws IllegalArgumentException when no writer is open.
        require(writer != null) { "Cache is already closed" }
    }

    interface Snapshot {
        val data: String
        fun release()
        fun remove()
    }

    /**
     * Lends the earliest entry not already lent, or returns null. The entry stays in the list
     * until the Snapshot's remove is called.
     */
    fun openReader(): Snapshot? {
        checkNotClosed()

        entries.find { !it.inUse }?.let { entry ->
            entry.inUse = true
            return object : Snapshot {
                init {
                    entry.timestamp
                }

                override val data: String = entry.data

                private fun checkNotReleased() {
                    check(entry.inUse) { "Reader is already closed" }
                }

                override fun release() {
                    checkNotClosed()
                    checkNotReleased()

                    // Frees the entry so a later openReader can hand it out again.
                    entry.inUse = false
                }

                override fun remove() {
                    checkNotClosed()
                    checkNotReleased()

                    // Looked up by equality, so if trim already evicted the entry, nothing is
                    // written.
                    val index = entries.indexOf(entry)
                    if (index >= 0) {
                        removeEntry(index)
                    }

                    entry.inUse = false
                }
            }
        }

        return null
    }

    fun addEntry(timestamp: Long, data: String) {
        checkNotClosed()

        val entry = JournalEntry(timestamp, data)
        // addEntry leaves opCount alone, because an ADDED line for a live entry is not redundant.
        entries.add(entry)
        currentSize += entry.size

        // The operation is store in journal file immediately
        writer!!.appendLine("${entry.timestamp} ${entry.data} ADDED").flush()
    }

    fun trim() {
        checkNotClosed()

        // Only the head is checked, so eviction stops at the first entry still valid.
        while (entries.isNotEmpty() && isExpired(entries[0].timestamp)) {
            removeEntry(0)
        }

        // Then the oldest entries go until currentSize is at most maxCachingSize.
        while (entries.isNotEmpty() && currentSize > maxCachingSize) {
            removeEntry(0)
        }

        if (needsRewrite()) {
            rewriteJournal()
        }
    }

    /**
     * Checks the same head conditions as trim, plus needsRewrite, so CacheStore can skip queueing
     * a trim that would do nothing.
     */
    fun needsTrim(): Boolean {
        entries.let {
            if (it.isNotEmpty() && (isExpired(it[0].timestamp) || currentSize > maxCachingSize)) {
                return true
            }
        }
        return needsRewrite()
    }
}
