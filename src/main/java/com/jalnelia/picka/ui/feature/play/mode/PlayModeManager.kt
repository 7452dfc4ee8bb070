/*
 * Tracks one current PlayMode. switchMode turns the old mode off before turning the new one on,
 * and pauseAll and resumeAll act only on TogglePlayMode entries of modeList.
 */
package com.jalnelia.picka.ui.feature.play.mode

class PlayModeManager(private val modeList: List<PlayMode>) {
    private var nowPlayMode: PlayMode? = null
    /**
     * Switching to the mode that is already current calls applyOff and then applyOn on it.
     */
    fun switchMode(needUpdatePlayMode: PlayMode) {
        nowPlayMode?.run {
            this.applyOff()
            nowPlayMode = needUpdatePlayMode
            nowPlayMode?.applyOn()
            return
        }
        nowPlayMode = needUpdatePlayMode
        nowPlayMode?.applyOn()
    }

    fun pauseAll() {
        modeList.forEach { if (it is TogglePlayMode) it.pauseStyle() }
    }

    fun resumeAll() {
        modeList.forEach { if (it is TogglePlayMode) it.resumeStyle() }
    }
}
