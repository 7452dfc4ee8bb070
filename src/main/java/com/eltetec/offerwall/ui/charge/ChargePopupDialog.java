/*
 * Shows a confirm/cancel popup whose layout and views are looked up by resource name at runtime,
 * in the context's package. The window is stretched to the display size with a transparent
 * background. Each button dismisses the popup first and then reports the choice to the optional
 * DialogListener.
 */
package com.eltetec.offerwall.ui.charge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.eltetec.offerwall.common.ClickListener;
import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.dialog.alert.DialogListener;

public class ChargePopupDialog extends Dialog {
    private static final String TAG = ChargePopupDialog.class.getSimpleName();
    /**
     * May be null; both button handlers check it before calling back.
     */
    private DialogListener listener;

    public ChargePopupDialog(Context context, DialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug(TAG, "onCreate");

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // getIdentifier resolves the layout by name in the context's package instead of through a
        // generated R constant, so the layout must exist there under this exact name.
        final int popupLayout = getContext().getResources().getIdentifier("layout_eltetec_offerwall_charge_popup", "layout", getContext().getPackageName());
        setContentView(popupLayout);

        // Stretch the transparent dialog window over the whole screen
        if (getWindow() != null && getWindow().getWindowManager() != null) {
            // The window size is taken from the default display, so the popup covers the whole
            // usable screen rather than wrapping its content.
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            Logger.debug(TAG, "screen width=" + size.x + ", height=" + size.y);

            // Without the transparent background the platform's dialog frame would show around the
            // layout once it is stretched full screen.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(size.x, size.y);
        }

        // A cancel by back press closes the popup without calling either listener method; only the
        // two buttons report a choice.
        setCancelable(true);
        ((TextView) findViewById(getContext().getResources().getIdentifier("text_eltetec_charge_cancel", "id", getContext().getPackageName()))).setOnClickListener(
                new ClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        Logger.info(TAG, "negative");
                        // The popup is dismissed before the listener runs, so any UI the listener
                        // opens is not stacked under this popup.
                        dismiss();
                        if (listener != null) {
                            listener.onNegative();
                        }
                    }
                });
        ((TextView) findViewById(getContext().getResources().getIdentifier("text_eltetec_charge_confirm", "id", getContext().getPackageName()))).setOnClickListener(
                new ClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onPositive();
                        }
                    }
                });
    }

    /**
     * Only delegates to Dialog.show; the window sizing above happens in onCreate on the first
     * show.
     */
    @Override
    public void show() {
        super.show();
    }

}
