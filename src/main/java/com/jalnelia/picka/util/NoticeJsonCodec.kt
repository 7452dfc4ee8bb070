/*
 * Converts protocol and promotion JSON to model objects through Moshi adapters, and builds notice
 * resource URLs. One Moshi instance creates every adapter once, when the object is first used.
 * Each parse or format function just forwards to its adapter, so the result is null when the JSON
 * text is the literal null. The URL functions read Settings.noticeBaseUrl on every call, so a
 * changed setting shows up in the next URL built.
 */
package com.jalnelia.picka.util

import com.jalnelia.picka.data.protocol.model.Event
import com.jalnelia.picka.data.protocol.model.Notice
import com.jalnelia.picka.data.protocol.model.Packet
import com.jalnelia.picka.data.protocol.model.StoryBanner
import com.jalnelia.picka.ui.model.Promotion
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.jalnelia.picka.sys.Settings

object NoticeJsonCodec {
    private val moshi = Moshi.Builder().build()

    private val packetAdapter = moshi.adapter(Packet::class.java)
    private val noticeAdapter = moshi.adapter(Notice::class.java)
    /**
     * Lists need a parameterized type because the element class is erased at runtime. Without it
     * the adapter would not know to build Event objects.
     */
    private val eventListAdapter: JsonAdapter<List<Event>> = moshi.adapter<List<Event>>(Types.newParameterizedType(List::class.java, Event::class.java))
    private val storyBannerListAdapter: JsonAdapter<List<StoryBanner>> = moshi.adapter<List<StoryBanner>>(Types.newParameterizedType(List::class.java, StoryBanner::class.java))
    private val promotionAdapter: JsonAdapter<Promotion> = moshi.adapter(Promotion::class.java)

    fun parsePacket(jsonText: String): Packet? = packetAdapter.fromJson(jsonText)

    fun packetToJson(packet: Packet): String = packetAdapter.toJson(packet)

    fun parseNotice(jsonText: String): Notice? = noticeAdapter.fromJson(jsonText)

    fun parseEvents(jsonText: String): List<Event>? = eventListAdapter.fromJson(jsonText)

    fun parseStoryBanners(jsonText: String): List<StoryBanner>? = storyBannerListAdapter.fromJson(jsonText)

    fun parsePromotion(jsonText: String): Promotion? = promotionAdapter.fromJson(jsonText)

    /**
     * These URLs take no arguments; each is the notice base URL setting plus a fixed file name.
     */
    fun couponVerifyUrl(): String = Settings.noticeBaseUrl + "coupon_code_verify.html"

    fun eventUrl(): String = Settings.noticeBaseUrl + "event.json"

    fun storyBannerUrl(): String = Settings.noticeBaseUrl + "story_banner.json"
}
