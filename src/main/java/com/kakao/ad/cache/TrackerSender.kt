/*
 * Stores each tracker payload as JSON in a CacheStore and sends stored entries one at a time by
 * HTTP POST to TrackerSettings.eventUrl. track writes the entry and asks the store to read, and
 * the store hands each entry to handleEvent. On a successful send, handleEvent removes the entry
 * and reads on through cancelRetry. On a failed send, it aborts the entry and schedules a retry
 * that reads again after Wi-Fi reconnects.
 */
package com.kakao.ad.cache

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.kakao.ad.common.json.Tracker
import com.kakao.ad.log.Logger
import com.kakao.ad.report.ErrorReporter
import com.kakao.ad.util.AppInfo
import com.kakao.ad.util.TrackerSettings
import com.kakao.ad.util.ThreadUtil.runInBackgroundIfNeeded
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import javax.net.ssl.HttpsURLConnection

internal class TrackerSender {
    /**
     * If the http.agent property is unset, the prefix becomes the text "null".
     */
    private val userAgent: String = "${System.getProperty("http.agent")} ExampleAd/0.3.8"
    private val timeoutMillis = 5000

    private val eventQueue = CacheStore(AppInfo.context, this::handleEvent)
    /**
     * Must stay below eventQueue. The bound reference eventQueue::readEntry reads the property
     * when this line runs, so it would see null if declared first.
     */
    private val dispatchQueue = RetryScheduler(onRetry = eventQueue::readEntry)

    private fun handleEvent(entry: CacheStore.CacheRecord) {
        // The send goes through runInBackgroundIfNeeded because postJson blocks on the network for
        // up to the timeouts.
        runInBackgroundIfNeeded {
            if (sendPayload(entry.data)) {
                // a event sent, so you should cancel pending retry
                dispatchQueue.cancelRetry()

                entry.remove()
            } else {
                // send event failed, so you should schedule retry
                dispatchQueue.schedule()
                entry.abort()
            }
        }
    }

    @Throws(IOException::class)
    private fun postJson(payload: String?) {
        val url = URL(TrackerSettings.eventUrl)

        (FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection).also { conn ->
            if (conn is HttpsURLConnection) {
                conn.sslSocketFactory = Tls12SocketFactory
            }
            conn.setRequestProperty("User-Agent", userAgent)
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            // Connect and read time out separately, so each one may wait up to 5000 ms.
            conn.connectTimeout = timeoutMillis
            conn.readTimeout = timeoutMillis
            conn.useCaches = false
            conn.requestMethod = "POST"
            conn.doOutput = true

            try {
                // A null payload throws here, and sendPayload reports it as a failed send, which
                // schedules a retry.
                payload!!.toByteArray(Charsets.UTF_8).also { data ->
                    conn.setFixedLengthStreamingMode(data.size)
                    conn.outputStream.use { it.write(data) }
                }

                conn.responseCode.also { code ->
                    if (code != HttpURLConnection.HTTP_OK &&
                        (HttpURLConnection.HTTP_OK > code || HttpURLConnection.HTTP_OK + 99 < code)
                    ) {
                        throw IOException("Invalid HTTP response [$code, ${conn.responseMessage}]")
                    }
                }
            } finally {
                conn.disconnect()
            }
        }
    }

    private fun sendPayload(payload: String?): Boolean {
        return try {
            postJson(payload)
            true
        } catch (unknown: UnknownHostException) {
            Logger.error("Failed to send a event :: Unknown Host")
            false
        } catch (timeout: SocketTimeoutException) {
            Logger.error("Failed to send a event :: Socket Timeout")
            false
        } catch (network: SocketException) {
            Logger.warn("Failed to send a event :: $network")
            false
        } catch (other: Exception) {
            Logger.warn("Failed to send a event", other)
            false
        }
    }

    fun track(tracker: Tracker) {
        eventQueue.writeData {
            try {
                // If serialization fails, the error is reported and null is written in place of
                // the JSON.
                tracker.toJson().toString()
            } catch (e: Exception) {
                Logger.warn("Failed to export to JSON", e)
                ErrorReporter.crashReporter().report(RuntimeException("Failed to export to JSON", e))
                null
            }
        }
        // Reading right after writing starts processing stored entries at once instead of waiting
        // for a retry.
        eventQueue.readEntry()
    }
}
