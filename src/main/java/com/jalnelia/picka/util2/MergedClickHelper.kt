package com.jalnelia.picka.util2

import android.view.View
import com.jalnelia.picka.ui.model.ViewAction

/**
 * 여러 View의 클릭 리스너를 하나로 병합하고,
 * 한 번의 클릭 후 모든 View의 클릭을 일정 시간 동안 비활성화합니다.
 *
 * @param delayMillis 클릭 비활성화 지속 시간 (밀리초)
 * @param mergedViewActions 병합할 View와 클릭 동작 쌍
 */
fun applyMergedClicks(
    delayMillis: Long,
    vararg mergedViewActions: ViewAction
) {

    // Installs a debounced listener on every view. It runs again after each merged click to
    // restore them.
    fun applyDebounce() {
        mergedViewActions.forEach { viewAction ->
            val clickListener = View.OnClickListener { view ->
                viewAction.action(view)

                // Every view is silenced, not just the tapped one, so a tap on another view within
                // delayMillis does nothing.
                mergedViewActions.forEach {
                    it.view.setOnClickListener(NoOpClickListener.instance)
                    it.view.postDelayed({ applyDebounce() }, delayMillis)
                }
            }

            // DebouncedClickListener also blocks a fast double tap on the same view before the
            // listeners are swapped.
            viewAction.view.setOnClickListener(
                DebouncedClickListener(clickListener, delayMillis)
            )
        }
    }

    applyDebounce()
}
