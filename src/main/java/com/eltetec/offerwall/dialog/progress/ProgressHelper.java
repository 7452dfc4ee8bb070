/*
 * Creates, shows and dismisses a full-window translucent progress dialog for the given context. It
 * switches to the fullscreen variant of the theme when the offerwall user spec asks for
 * fullscreen.
 */
package com.eltetec.offerwall.dialog.progress;

import android.app.Dialog;
import android.content.Context;

import com.eltetec.offerwall.EltetecOfferwall;

/**
 * Shows at most one translucent progress dialog at a time, built from the layout_eltetec_progress
 * layout.
 */
public class ProgressHelper {

    private Context context;
    private Dialog dialog;

    public ProgressHelper(Context context) {
        this.context = context;
    }

    /**
     * Does nothing when no dialog exists. Clearing the field lets the next showProgress build a
     * fresh dialog.
     */
    public void dismissProgress() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        dialog = null;
    }

    public void showProgress(boolean cancelable) {
        // A dialog that still exists but is no longer showing is replaced by a new one below.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        int theme = android.R.style.Theme_Translucent_NoTitleBar;
        // Each link of the chain is null-checked, so a missing instance, user info or spec falls
        // back to the non-fullscreen theme.
        if (EltetecOfferwall.getInstance() != null &&
                EltetecOfferwall.getInstance().getUserInfo() != null &&
                EltetecOfferwall.getInstance().getUserInfo().getSpec() != null &&
                EltetecOfferwall.getInstance().getUserInfo().getSpec().isFullscreen()) {
            theme = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
        }
        dialog = new Dialog(context, theme);
        dialog.setTitle("");
        // The layout is looked up by name in the app's own package at run time.
        int layoutId = context.getResources().getIdentifier("layout_eltetec_progress", "layout", context.getPackageName());
        dialog.setContentView(layoutId);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void showDefaultProgress() {
        showProgress(false);
    }

}
