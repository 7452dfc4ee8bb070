package com.jalnelia.picka.util2

import android.view.View

/**
 * 클릭 후 일정 시간 동안 다음 클릭을 무시하는 Debounce 리스너
 */
class DebouncedClickListener(
    private val onClickListener: View.OnClickListener,
    private val delayMillis: Long = 1000
) : View.OnClickListener {

    private var enabled = true

    /**
     * The flag is cleared before anything else, so clicks during delayMillis are dropped.
     */
    override fun onClick(v: View?) {
        if (enabled) {
            enabled = false
            if (v != null) {
                // Re-enabling is scheduled before the callback runs, so it is queued even if the
                // callback throws.
                v.postDelayed({ enabled = true }, delayMillis)
                onClickListener.onClick(v)
            }
        }
    }
}
