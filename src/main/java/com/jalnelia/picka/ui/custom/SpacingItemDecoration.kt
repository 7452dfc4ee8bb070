/*
 * Adds equal gaps around the cells of a grid list. The dp spacing is turned into pixels with the
 * screen density and split across each cell's sides by its column.
 */
package com.jalnelia.picka.ui.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * 그리드 형태의 recyclerView 아이템 사이 간격(dp)을 설정
 */
class SpacingItemDecoration(
    private val spanConut: Int,
    private val spacing: Int//dp
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val spacingPx = (spacing.toFloat() * parent.context.resources.displayMetrics.density).roundToInt()
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanConut

        // With 3 columns and 12px, column 0 gets 12 left and 4 right, column 1 gets 8 and 8, and
        // column 2 gets 4 and 12, so outer edges and inner gaps all total 12px.
        outRect.left = spacingPx - column * spacingPx / spanConut
        outRect.right = (column + 1) * spacingPx / spanConut
        // Only the first row gets top spacing; lower rows rely on the bottom spacing of the row
        // above.
        if (position < spanConut) {
            outRect.top = spacingPx
        } else {
            outRect.top = 0
        }
        outRect.bottom = spacingPx
    }
}
