/*
 * Shows a popup where the user picks one history type from four radio-style rows and reports the
 * choice through TypeSelectListener when it is confirmed. The current pick is kept in
 * selectedType, which the constructor seeds and each row click changes through updateRadio, which
 * also redraws the radio images. show builds a new Dialog on each call and replaces one that is
 * already showing. It picks a fullscreen or a normal translucent theme from the config of the
 * EltetecOfferwall instance. Only the confirm button calls the listener.
 */
package com.eltetec.offerwall.ui.history;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.common.ClickListener;
import com.eltetec.offerwall.model.user.UserInfo;

public class HistoryTypeDialog {

    private final static String TAG = "b";

    private final Context context;
    private final UserInfo userInfo;
    private final TypeSelectListener listener;
    /**
     * Type codes are -1 for the all row, 0 for mission, 1 for exchange and 2 for attendance, as
     * used in updateRadio and in the row click handlers in show.
     */
    private int selectedType;
    private Dialog dialog;
    /**
     * These four views are assigned in show, so updateRadio may only run after show has built the
     * dialog.
     */
    private ImageView allRadio;
    private ImageView missionRadio;
    private ImageView exchangeRadio;
    private ImageView attendanceRadio;

    public interface TypeSelectListener {
        void onTypeSelected(int type);
    }

    public HistoryTypeDialog(Context context, UserInfo userInfo, int historyType, TypeSelectListener listener) {
        this.context = context;
        this.userInfo = userInfo;
        this.listener = listener;
        this.selectedType = historyType;
    }

    /**
     * Only a dialog that is showing gets dismissed and its reference dropped; one that exists but
     * is not showing stays referenced until the next show replaces it.
     */
    private void dismissDialog() {
        try {
            if (dialog == null) return;
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateRadio(int type) {
        selectedType = type;
        // All four images are reset first, so exactly one ends up switched on.
        allRadio.setImageResource(context.getResources().getIdentifier("ic_eltetec_radio_off", "drawable", context.getPackageName()));
        missionRadio.setImageResource(context.getResources().getIdentifier("ic_eltetec_radio_off", "drawable", context.getPackageName()));
        exchangeRadio.setImageResource(context.getResources().getIdentifier("ic_eltetec_radio_off", "drawable", context.getPackageName()));
        attendanceRadio.setImageResource(context.getResources().getIdentifier("ic_eltetec_radio_off", "drawable", context.getPackageName()));
        switch (type) {
            case 0:
                missionRadio.setImageResource(context.getResources().getIdentifier("ic_eltetec_radio_on", "drawable", context.getPackageName()));
                break;
            case 1:
                exchangeRadio.setImageResource(context.getResources().getIdentifier("ic_eltetec_radio_on", "drawable", context.getPackageName()));
                break;
            case 2:
                attendanceRadio.setImageResource(context.getResources().getIdentifier("ic_eltetec_radio_on", "drawable", context.getPackageName()));
                break;
            // Any code other than 0, 1 or 2, including -1, switches on the all row.
            default:
                allRadio.setImageResource(context.getResources().getIdentifier("ic_eltetec_radio_on", "drawable", context.getPackageName()));
                break;
        }
    }

    private void showToast(int resId, int duration) {
        try {
            Toast.makeText(context, resId, duration).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        dismissDialog();
        // The fullscreen flag comes from the EltetecOfferwall instance, not from the userInfo
        // given to this dialog; a null anywhere in that chain selects the non-fullscreen theme.
        boolean isFullScreen = EltetecOfferwall.getInstance() != null && EltetecOfferwall.getInstance().getUserInfo() != null && EltetecOfferwall.getInstance().getUserInfo().getConfig() != null && EltetecOfferwall.getInstance().getUserInfo().getConfig().isFullScreen();
        if (isFullScreen) {
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        } else {
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        }

        if (dialog.getWindow() != null) {
            // Clears the window background so only the inflated layout is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(context.getResources().getIdentifier("layout_eltetec_ticket_history_type_popup", "layout", context.getPackageName()));

        //전체
        allRadio = (ImageView) dialog.findViewById(context.getResources().getIdentifier("image_type_all", "id", context.getPackageName()));
        // The whole row layout is the click target; a click only changes the pending choice and
        // reports nothing yet.
        RelativeLayout allLayout = (RelativeLayout) dialog.findViewById(context.getResources().getIdentifier("layout_type_all", "id", context.getPackageName()));
        allLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                updateRadio(-1);
            }
        });

        //미션
        missionRadio = (ImageView) dialog.findViewById(context.getResources().getIdentifier("image_type_mission", "id", context.getPackageName()));
        RelativeLayout missionLayout = (RelativeLayout) dialog.findViewById(context.getResources().getIdentifier("layout_type_mission", "id", context.getPackageName()));
        missionLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                updateRadio(0);
            }
        });

        //환전
        exchangeRadio = (ImageView) dialog.findViewById(context.getResources().getIdentifier("image_type_exchange", "id", context.getPackageName()));
        RelativeLayout exchangeLayout = (RelativeLayout) dialog.findViewById(context.getResources().getIdentifier("layout_type_exchange", "id", context.getPackageName()));
        exchangeLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                updateRadio(1);
            }
        });

        //출석체크
        attendanceRadio = (ImageView) dialog.findViewById(context.getResources().getIdentifier("image_type_attendance", "id", context.getPackageName()));
        RelativeLayout attendanceLayout = (RelativeLayout) dialog.findViewById(context.getResources().getIdentifier("layout_type_attendance", "id", context.getPackageName()));
        attendanceLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                updateRadio(2);
            }
        });

        //확인
        TextView confirmButton = (TextView) dialog.findViewById(context.getResources().getIdentifier("text_type_confirm", "id", context.getPackageName()));
        // Tinted with the config color of the userInfo passed to the constructor, which must not
        // be null here.
        confirmButton.setBackgroundColor(userInfo.getConfig().getColor());
        confirmButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog is dismissed before the listener is notified, so the listener gets
                // the final choice while the popup is already closing.
                dialog.dismiss();
                listener.onTypeSelected(selectedType);
            }
        });

        //기본값 세팅
        updateRadio(selectedType);

        // Closing with the back key cancels the dialog and never calls the listener, so the caller
        // keeps its previous type; the updateRadio call above first marks the type passed to the
        // constructor or the last one picked.
        dialog.setCancelable(true);
        dialog.show();
    }
}
