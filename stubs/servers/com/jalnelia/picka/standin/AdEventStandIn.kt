// Stand-in for the ad tracker's event endpoint and crash-report endpoint: records every request
// body on loopback; answers 200, or 500 while [failing] is set.
package com.jalnelia.picka.standin

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.Closeable
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

class AdEventStandIn : Closeable {
    private val server = MockWebServer()

    /** Bodies of the tracked events (POST /bc) answered 200, and of those answered 500. */
    val events = CopyOnWriteArrayList<String>()
    val refused = CopyOnWriteArrayList<String>()
    /** Bodies of the crash reports (POST /report) that were answered 200. */
    val reports = CopyOnWriteArrayList<String>()
    @Volatile var failing = false

    /** Starts listening on loopback and returns the base URL (ending in "/"). */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                if (failing) {
                    if (request.requestUrl!!.encodedPath == "/bc") refused += body
                    return MockResponse().setResponseCode(500)
                }
                when (request.requestUrl!!.encodedPath) {
                    "/bc" -> events += body
                    "/report" -> reports += body
                    else -> return MockResponse().setResponseCode(404)
                }
                return MockResponse()
            }
        }
        server.start(InetAddress.getLoopbackAddress(), 0)
        return server.url("/").toString()
    }

    override fun close() = server.shutdown()
}
