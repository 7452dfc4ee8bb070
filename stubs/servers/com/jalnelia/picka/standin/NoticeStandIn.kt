// Stand-in for the notice server: serves notice.json, event.json and story_banner.json from a
// directory (stubs/data/notice) over HTTP on loopback; 404 for anything else.
package com.jalnelia.picka.standin

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.Closeable
import java.io.File
import java.net.InetAddress

class NoticeStandIn(private val dir: File = File("stubs/data/notice")) : Closeable {
    private val server = MockWebServer()

    /** Starts listening on loopback and returns the base URL (ending in "/"). */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val file = File(dir, request.requestUrl!!.encodedPath.removePrefix("/"))
                return if (file.isFile) MockResponse().setBody(file.readText()) else MockResponse().setResponseCode(404)
            }
        }
        server.start(InetAddress.getLoopbackAddress(), 0)
        return server.url("/").toString()
    }

    override fun close() = server.shutdown()
}
