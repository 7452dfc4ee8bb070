/*
 * Starts a local notice server and points NoticeJsonCodec at it through the picka.noticeBaseUrl
 * system property. It then fetches the event and story-banner URLs with a plain OkHttp client and
 * checks that each parses to a single entry. use closes the server even when an assertion fails.
 */
package com.jalnelia.picka.util

import com.jalnelia.picka.standin.NoticeStandIn
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The event and story-banner JSON fetched from the notice stand-in through the codec's URLs. */
@RunWith(RobolectricTestRunner::class)
class NoticeJsonCodecTest {
    @Test
    fun fetchesEventsAndStoryBanners() {
        NoticeStandIn().use { notice ->
            System.setProperty("picka.noticeBaseUrl", notice.start())
            val client = OkHttpClient()
            fun get(url: String) = client.newCall(Request.Builder().url(url).build()).execute().body!!.string()
            val event = NoticeJsonCodec.parseEvents(get(NoticeJsonCodec.eventUrl()))!!.single()
            assertEquals("ev-1" to true, event.event_id to event.active)
            val banner = NoticeJsonCodec.parseStoryBanners(get(NoticeJsonCodec.storyBannerUrl()))!!.single()
            assertEquals(11, banner.scenarioId)
            assertEquals("", banner.url)
        }
    }
}
