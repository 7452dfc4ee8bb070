/*
 * Holds playback state for the play screen: URL, actor flag, a coarse PlayState and a polled
 * position. Setters use postValue, so they may be called from any thread, and only the last value
 * posted before the main thread runs is delivered. Each tracker clears disposables, marks playing
 * true and starts a timer copying the player's position; stopTracking clears them and marks
 * playing false.
 */
package com.jalnelia.picka.ui.feature.play

import android.app.Application
import android.media.MediaPlayer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.SimpleExoPlayer
import com.jalnelia.picka.ui.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PlayViewModel(application: Application) : BaseViewModel(application) {
    private val _playUrl = MutableLiveData<String>()
    val playUrl: LiveData<String> get() = _playUrl
    private val _actorFlag = MutableLiveData<Boolean>(true)
    val actorFlag: LiveData<Boolean> get() = _actorFlag

    private val _status = MutableLiveData<PlayState>(PlayState.NONE)
    val status: LiveData<PlayState> get() = _status

    private val _playing: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val playing: LiveData<Boolean> get() = _playing
    private val _position = MutableLiveData<Int>(0)
    val position: LiveData<Int> get() = _position

    fun setActorFlag(isActor: Boolean) {
        _actorFlag.postValue(isActor)
    }

    fun setPlayUrl(playUrl: String) {
        _playUrl.postValue(playUrl)
    }

    fun setStatus(playerStatus: PlayState) {
        _status.postValue(playerStatus)
    }


    fun trackPlayerPosition(mediaPlayer: MediaPlayer?) {
        clearDisposables()
        _playing.postValue(true)

        // Emits at once and then every 100 ms, about ten position updates a second, with each tick
        // handled on the main thread.
        val d = Observable.interval(0L, 100L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // With a null player the timer still runs and playing stays true, but position
                // keeps its last value.
                mediaPlayer?.let {
                    _position.postValue(it.currentPosition)
                }
            }
        addDisposable(d)
    }

    fun trackExoPlayerPosition(player: SimpleExoPlayer?) {
        clearDisposables()
        _playing.postValue(true)

        // 현재시간을 플레이상태에서 가져옮
        val d = Observable.interval(0L, 200L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // ExoPlayer gives a Long in milliseconds, narrowed with toInt; ticks every 200 ms
                // give about five updates a second.
                player?.let {
                    // 200ms 간격으로 현재 시간을 체크하여 position 을 업데이트
                    _position.postValue(it.currentPosition.toInt())
                }
            }
        addDisposable(d)
    }

    // 플레이 멈춤
    fun stopTracking() {
        clearDisposables()
        _playing.postValue(false)
    }

    /**
     * Set only through setStatus; status starts as NONE.
     */
    enum class PlayState {
        NONE, PAUSE, START, RUNNING, STOP, RESTART
    }
}
