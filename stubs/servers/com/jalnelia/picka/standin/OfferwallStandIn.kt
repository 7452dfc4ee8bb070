// Stand-in for the offerwall SDK's API server: answers each POST <endpoint>.pin with the file
// <endpoint>.json from a directory (stubs/data/offerwall), or with a test's own answer; records
// the endpoints and form fields it received. No rules of its own.
package com.jalnelia.picka.standin

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

class OfferwallStandIn(private val dir: File = File("stubs/data/offerwall")) : Closeable {
    private val server = MockWebServer()

    /** A test's own answers, by endpoint (e.g. "offer_point_minus"), before the data files. */
    val answers = mutableMapOf<String, String>()

    /** What the SDK sent: endpoint and its form fields, in order. */
    val received = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()

    /** Starts listening on loopback and returns the base URL (ending in "/"). */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val endpoint = request.requestUrl!!.encodedPath.removePrefix("/").removeSuffix(".pin")
                received += endpoint to form(request.body.readUtf8())
                val body = answers[endpoint] ?: File(dir, "$endpoint.json").takeIf { it.isFile }?.readText()
                return if (body != null) MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body) else MockResponse().setResponseCode(404)
            }
        }
        server.start(InetAddress.getLoopbackAddress(), 0)
        return server.url("/").toString()
    }

    private fun form(body: String): Map<String, String> = body.split('&').filter { '=' in it }.associate {
        val (k, v) = it.split('=', limit = 2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    override fun close() = server.shutdown()
}
