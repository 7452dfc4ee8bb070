/*
 * Shows a translucent dialog with a ticket image and a total that counts up from 0 towards
 * maxCount, then closes itself. show builds the dialog, using a fullscreen theme when the SDK's
 * theme info asks for one, and calls startCountdown, which runs a Timer task every 50 ms on a
 * background thread. The task posts each value as a Message to a Handler created on the thread
 * that called show, and handleMessage writes it into totalText. release, reached from the last
 * timer tick or from a tap on the total area, removes pending messages, dismisses the dialog and
 * cancels the timer.
 */
package com.eltetec.offerwall.ui.ticket;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.common.ClickListener;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class TicketPointDialog implements Handler.Callback {
    private static final String logTag = TicketPointDialog.class.getSimpleName();
    private static final DecimalFormat POINT_FORMAT = new DecimalFormat("#,##0");
    /**
     * Tick period in milliseconds; together with COUNT_STEP_COUNT it sets how long the dialog
     * stays up.
     */
    private static final int COUNT_INTERVAL = 50;
    private static final int COUNT_STEP_COUNT = 35;
    private static final int COUNT_RUNNABLE_MSG = 0;
    private final Context context;
    private Dialog pointDialog;
    private TextView totalText;
    private Timer countTimer;
    private Handler handler;
    /**
     * Counts down from COUNT_STEP_COUNT once per tick; reaching -1 ends the animation.
     */
    private int countIndex;
    private int count;
    private final int maxCount;

    public TicketPointDialog(Context context, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
    }

    /**
     * DecimalFormat groups thousands, so 12345 prints as 12,345 in a locale that groups with
     * commas.
     */
    private String getFormattedCount(int count) {
        return POINT_FORMAT.format(count);
    }

    private void release() {
        if (handler != null) {
            handler.removeMessages(COUNT_RUNNABLE_MSG);
        }
        if (pointDialog != null) {
            pointDialog.dismiss();
            pointDialog = null;
        }
        if (countTimer != null){
            countTimer.cancel();
        }
    }

    private void updateTotal(int count) {
        // The count string resource supplies the surrounding text and receives the formatted
        // number through String.format.
        this.totalText.setText(String.format(context.getString(context.getResources().getIdentifier("eltetec_ticket_main_count", "string", context.getPackageName())), getFormattedCount(count)));
    }

    private void startCountdown() {
        if (countTimer != null) {
            countTimer.cancel();
        }
        // Handler(Callback) binds to the calling thread's Looper, so messages from the timer
        // thread reach handleMessage on the thread that called show.
        handler = new Handler(this);
        countIndex = COUNT_STEP_COUNT;
        count = 0;
        // Integer division: maxCount 1000 gives a step of 50 and reaches 1000 on the 20th step. A
        // maxCount under 20 gives a step of 1.
        int split = Math.max(1, maxCount / 20);
        countTimer = new Timer();
        // counts up towards maxCount, then closes the dialog once the steps run out
        countTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                countIndex--;
                Message message;
                int value = 0;
                // Trace: countIndex starts at 35 and is decremented first, so the first tick sees
                // 34 and sends 0. Ticks that see 33 down to 0 each add split, 34 steps in all,
                // capped at maxCount. The 36th tick sees -1 and closes everything about 1750 ms
                // after the start.
                if (countIndex == COUNT_STEP_COUNT - 1 || countIndex == COUNT_STEP_COUNT) {
                    message = new Message();
                    message.what = COUNT_RUNNABLE_MSG;
                } else if (countIndex == -1) {
                    try {
                        cancel();
                        countTimer.cancel();
                        release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                } else {
                    count += split;
                    message = new Message();
                    message.what = COUNT_RUNNABLE_MSG;
                    // A negative maxCount makes value negative, and handleMessage ignores
                    // negatives, so the total then stays at 0.
                    value = Math.min(count, maxCount);
                }
                message.arg1 = value;
                handler.sendMessage(message);
            }
        }, 0, COUNT_INTERVAL);
    }

    public void show() {
        // A second call while the dialog is showing does nothing, so only one countdown runs per
        // dialog.
        if (pointDialog != null && pointDialog.isShowing()) {
            return;
        }
        if (EltetecOfferwall.getInstance() != null &&  EltetecOfferwall.getInstance().getUserInfo() != null && EltetecOfferwall.getInstance().getUserInfo().getThemeInfo()!= null && EltetecOfferwall.getInstance().getUserInfo().getThemeInfo().isFullscreen()) {
            pointDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        } else {
            pointDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        }
        pointDialog.setTitle("");
        pointDialog.setContentView(context.getResources().getIdentifier("layout_eltetec_ticket_point_dialog", "layout", context.getPackageName()));
        pointDialog.setCancelable(true);
        pointDialog.show();
        TextView pointText = pointDialog.findViewById(context.getResources().getIdentifier("text_accumulable_point", "id", context.getPackageName()));
        ImageView imageView = pointDialog.findViewById(context.getResources().getIdentifier("image_ticket", "id", context.getPackageName()));
        pointText.setText(context.getResources().getIdentifier("eltetec_ticket_total_count", "string", context.getPackageName()));
        imageView.setImageResource(context.getResources().getIdentifier("ic_eltetec_ticket", "drawable", context.getPackageName()));
        this.totalText = pointDialog.findViewById(context.getResources().getIdentifier("text_ticket_total", "id", context.getPackageName()));
        // The total reads 0 until the first tick arrives.
        this.updateTotal(0);
        LinearLayout totalLayout = this.pointDialog.findViewById(context.getResources().getIdentifier("layout_ticket_total_bg", "id", context.getPackageName()));
        totalLayout.setOnClickListener(new ClickListener() {
            public void onSingleClick(View v) {
                TicketPointDialog.this.release();
            }
        });
        this.startCountdown();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false for other messages lets the Handler fall back to its own handleMessage,
        // as the Handler.Callback contract provides.
        if (msg.what == COUNT_RUNNABLE_MSG && msg.arg1 >= 0) {
            updateTotal(msg.arg1);
            return true;
        }
        return false;
    }
}
