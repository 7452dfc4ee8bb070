/*
 * Every click runs three empty hooks in fixed order: onClicked, then onViewClick, then
 * onSingleClick. Overriding several of them runs each one.
 */
package com.eltetec.offerwall.common;

import android.view.View;

/**
 * The SDK's click listener: onClick hands the view to the hook its subclass overrides
 * (onClicked, onViewClick or onSingleClick are the names the callers use).
 */
public abstract class ClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // onSingleClick also runs on every tap; nothing here filters out repeats.
        onClicked(v);
        onViewClick(v);
        onSingleClick(v);
    }

    public void onClicked(View v) {
    }

    public void onViewClick(View v) {
    }

    public void onSingleClick(View v) {
    }
}
