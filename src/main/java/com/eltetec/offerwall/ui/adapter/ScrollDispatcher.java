/*
 * Turns AbsListView scroll callbacks into ScrollState snapshots for a subclass's dispatchScroll,
 * treating the first visible child's top as the current scroll position. Each call compares that
 * top with the previous top, corrected by one item height for each item the first visible index
 * moved. Only movement of at least SCROLL_THRESHOLD pixels is dispatched. A single ScrollState
 * object is updated and passed on every call.
 */
package com.eltetec.offerwall.ui.adapter;

import android.view.View;
import android.widget.AbsListView;

public abstract class ScrollDispatcher implements AbsListView.OnScrollListener {
    /**
     * One instance is reused for every dispatch, so a subclass should read its values during
     * dispatchScroll rather than keep the reference.
     */
    public static class ScrollState {
        public AbsListView listView;
        public int firstVisibleItem;
        public int visibleItemCount;
        public int totalItemCount;
        public int itemTop;
        public int scrollY;

        public boolean isScrollable() {
            return totalItemCount > visibleItemCount;
        }

        /**
         * scrollY holds the previous first-item top, corrected for index changes. A larger itemTop
         * means the content moved down.
         */
        public boolean isItemMovedDown() {
            return itemTop > scrollY;
        }

        public boolean isFirstItemVisible() {
            return firstVisibleItem == 0;
        }
    }

    private int lastFirstItem;
    public static final int SCROLL_THRESHOLD = 6;
    private int scrollOffset;
    private int itemHeight;

    private ScrollState state = new ScrollState();

    public abstract void dispatchScroll(final ScrollState state);

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {
        state.listView = view;
        state.firstVisibleItem = firstVisibleItem;
        state.visibleItemCount = visibleItemCount;
        state.totalItemCount = totalItemCount;

        // A list that cannot scroll dispatches zeroed positions on every callback.
        if (totalItemCount > visibleItemCount) {
            final View firstItemView = view.getChildAt(0);
            // With no child laid out yet, nothing is dispatched and the tracking fields are left
            // as they were.
            if (firstItemView == null) {
                return;
            }
            final int firstItemTop = firstItemView.getTop();
            final int currentFirstItemHeight = firstItemView.getHeight();

            // Moving forward shifts the old top by the previous item height for each item passed.
            // For example, an old top of -50 with height 100 becomes 50; a new top of -10 then
            // means the content moved up by 60.
            if (firstVisibleItem > lastFirstItem) {
                scrollOffset += (firstVisibleItem - lastFirstItem) * itemHeight;
            } else if (firstVisibleItem < lastFirstItem) {
                // Moving back uses the height of the item now first, as it is the one that came
                // into view.
                scrollOffset += (firstVisibleItem - lastFirstItem) * currentFirstItemHeight;
            }

            if (Math.abs(firstItemTop - scrollOffset) >= SCROLL_THRESHOLD) {
                state.scrollY = scrollOffset;
                state.itemTop = firstItemTop;
                dispatchScroll(state);
            }

            // Records this position as the baseline for the next onScroll call, whether or not it
            // was dispatched.
            lastFirstItem = firstVisibleItem;
            scrollOffset = firstItemTop;
            itemHeight = currentFirstItemHeight;
        } else {
            state.scrollY = 0;
            state.itemTop = 0;
            dispatchScroll(state);
        }
    }
}
