/*
 * Fetches the story banner JSON once from the URL NoticeJsonCodec builds, keeps active entries and
 * posts them to banners. The request goes through Firebase Performance's OkHttp wrapper so it is
 * traced. position and tabTitle are public MutableLiveData that the story screen writes and
 * observes, either directly or through the setters.
 */
package com.jalnelia.picka.ui.feature.main.story

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.data.protocol.model.StoryBanner
import com.jalnelia.picka.util.NoticeJsonCodec
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Banners are requested once, when this object is created.
 */
class StoryViewModel(application: Application) : BaseViewModel(application) {
  private val _banners = MutableLiveData<List<StoryBanner>>()
  val banners: LiveData<List<StoryBanner>>
    get() = _banners
  /**
   * Public and mutable, so a caller can write it directly as well as through setPosition.
   */
  val position = MutableLiveData<Int>()
  val tabTitle = MutableLiveData<String>()

  init {
    loadBanners()
  }

  private fun loadBanners() {
    val req = Request.Builder().apply {
      url(NoticeJsonCodec.storyBannerUrl())
    }.build()
    FirebasePerfOkHttpClient.enqueue(OkHttpClient().newCall(req), object : Callback {
      override fun onResponse(call: Call, response: Response) {
        // Runs on OkHttp's background thread, so results go out with postValue. If parsing returns
        // null, nothing is posted.
        val locales = NoticeJsonCodec.parseStoryBanners(response.body?.string()!!)
        locales?.let {
          // Only active banners are published.
          val filtered = locales.filter { it.active }
          _banners.postValue(filtered)
        }
      }

      // On failure nothing is posted, so banners keeps its last value or stays unset.
      override fun onFailure(call: Call, e: IOException) {

      }
    })
  }

  fun setPosition(position: Int) {
    // postValue allows calls from any thread. setTabTitle sets value directly and must be called
    // on the main thread.
    this.position.postValue(position)
  }

  fun setTabTitle(tabTitle: String) {
    this.tabTitle.value = tabTitle
  }
}
