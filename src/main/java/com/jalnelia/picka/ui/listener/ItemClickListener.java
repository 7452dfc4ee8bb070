/*
 * Adapts a View click into a ClickHandler call carrying a position fixed at construction.
 */
package com.jalnelia.picka.ui.listener;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    final ItemClickListener.ClickHandler listener;
    final int position;

    public ItemClickListener(ItemClickListener.ClickHandler listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position passed is the one captured at construction, not looked up at click time, so
        // it must be set again if the item moves.
        this.listener.onItemClick(this.position, view);
    }

    public interface ClickHandler {
        void onItemClick(int position, View view);
    }
}
