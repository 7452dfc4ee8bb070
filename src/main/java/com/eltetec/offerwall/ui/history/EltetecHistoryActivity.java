/*
 * Shows a user's history list, either points history or charge history depending on the isPoint
 * flag, styled with the color and screen settings from the user's config. onCreate gets the
 * UserInfo and the flag from the saved state or from the launching intent. It then applies the
 * window flags and orientation, starts a PointHistoryLoader and builds the views. The loader's
 * listener hides the progress indicator and then either fills the list through HistoryAdapter or
 * shows an error toast. The footer buttons set RESULT_CANCELED or RESULT_OK before finishing, so
 * the caller can tell which one was pressed.
 */
package com.eltetec.offerwall.ui.history;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetec.offerwall.common.ClickListener;
import com.eltetec.offerwall.errors.ErrorMessageFormatter;
import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.data.history.HistoryItem;
import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.ui.StandardActivity;
import com.eltetec.offerwall.utils.loader.PointHistoryLoader;

import java.util.ArrayList;

public class EltetecHistoryActivity extends StandardActivity {

    private final static String TAG = EltetecHistoryActivity.class.getSimpleName();

    /**
     * Comes from the saved state or the intent; when it stays null the activity finishes at once
     * and no views are set up.
     */
    private UserInfo userInfo;
    /**
     * True selects points history and false selects charge history; it drives the loader request,
     * the adapter layout and every header text, and it defaults to true when nothing was stored.
     */
    private boolean isPoint;

    private ListView listView;
    private TextView notFoundView;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isPoint = true;
        // Saved state takes priority over the intent, so a recreated activity keeps the values
        // written in onSaveInstanceState instead of reading the extras again.
        if (savedInstanceState != null) {
            userInfo = (UserInfo) savedInstanceState.getSerializable("userInfo");
            isPoint = savedInstanceState.getBoolean("isPoint", true);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                // A failing cast or extra read is only printed, which leaves userInfo null so the
                // check below finishes the activity.
                try {
                    userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
                    isPoint = intent.getBooleanExtra("isPoint", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (userInfo == null) {
            showToast(getResources().getIdentifier("not_found_user_info", "string", getPackageName()), Toast.LENGTH_SHORT);
            finish();
        } else {
            // requestWindowFeature must run before setContentView or Android throws, so the window
            // setup has to stay ahead of the layout.
            if (userInfo.getConfig().isFullScreen()) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (userInfo.getConfig().isPortrait()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            // Layouts, ids and strings are looked up by name at runtime with getIdentifier instead
            // of through R constants.
            setContentView(getResources().getIdentifier("activity_eltetec_history", "layout", getPackageName()));
            // The loader's callback writes into listView and notFoundView, which initViews
            // assigns, so results have to arrive after initViews has run.
            loadHistory();
            initViews();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read back in onCreate.
        if (userInfo != null) {
            outState.putSerializable("userInfo", userInfo);
        }
        outState.putBoolean("isPoint", isPoint);
    }

    private void loadHistory() {
        showProgress();
        PointHistoryLoader pointHistoryLoader = new PointHistoryLoader(this, loadListener);
        pointHistoryLoader.requestHistory(userInfo, isPoint);
    }

    /**
     * Both callbacks hide the progress indicator shown in loadHistory; a failure leaves the list
     * and the empty-text view untouched and only shows a formatted toast.
     */
    private final PointHistoryLoader.HistoryListener loadListener = new PointHistoryLoader.HistoryListener() {
        @Override
        public void onHistoryLoaded(ArrayList<HistoryItem> items) {
            hideProgress();
            showHistoryList(items);
        }

        @Override
        public void onError(int type, String message) {
            Logger.error(TAG, "onError : code=" + type + ", message=" + message);
            hideProgress();
            String errorMessage = new ErrorMessageFormatter(EltetecHistoryActivity.this).getErrorMessage(type, message);
            showToast(errorMessage, Toast.LENGTH_SHORT);
        }
    };

    private void showHistoryList(ArrayList<HistoryItem> items) {
        // A null or empty result shows the not-found text and hides the list, and the footer with
        // it, because the footer lives inside the list view.
        if (items == null || items.size() == 0) {
            notFoundView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            notFoundView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // A new adapter is built for each load instead of updating an existing one.
            HistoryAdapter adapter = new HistoryAdapter(this, items, userInfo.getConfig(), isPoint);
            listView.setAdapter(adapter);
        }
    }

    private View createFooterView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The footer is inflated with the list as parent but not attached, so the list's layout
        // params apply when addFooterView adds it.
        View footer = inflater.inflate(getResources().getIdentifier("activity_eltetec_history_footer", "layout", getPackageName()), listView, false);
        TextView backText = footer.findViewById(getResources().getIdentifier("text_eltetec_history_back", "id", getPackageName()));
        backText.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // The back button returns RESULT_CANCELED and the home button returns RESULT_OK,
                // which lets the caller tell the two footer buttons apart.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // The home button's background must be a GradientDrawable in the layout, because it is
        // cast so it can be tinted with the config color.
        TextView homeText = footer.findViewById(getResources().getIdentifier("text_eltetec_history_home", "id", getPackageName()));
        ((GradientDrawable) homeText.getBackground()).setColor(userInfo.getConfig().getColor());
        homeText.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        return footer;
    }

    private void initViews() {
        RelativeLayout headerLayout = findViewById(getResources().getIdentifier("layout_history_header", "id", getPackageName()));
        headerLayout.setBackgroundColor(userInfo.getConfig().getColor());

        LinearLayout backLayout = findViewById(getResources().getIdentifier("layout_history_back", "id", getPackageName()));
        backLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // No result is set here, so the caller receives Android's default RESULT_CANCELED,
                // the same as with the footer back button.
                finish();
            }
        });

        listView = findViewById(getResources().getIdentifier("eltetec_history_listview", "id", getPackageName()));
        // Passing false for isSelectable keeps the footer from being clicked or focused like a
        // list row.
        listView.addFooterView(createFooterView(), null, false);

        notFoundView = findViewById(getResources().getIdentifier("text_eltetec_history_not_found", "id", getPackageName()));
        TextView subtitleView = findViewById(getResources().getIdentifier("text_eltetec_history_sub_title", "id", getPackageName()));
        // The same two views get either the points texts or the charge texts, depending on
        // isPoint.
        if (isPoint) {
            notFoundView.setText(getResources().getIdentifier("eltetec_history_not_found", "string", getPackageName()));
            subtitleView.setText(getResources().getIdentifier("eltetec_history_sub_title", "string", getPackageName()));
        } else {
            notFoundView.setText(getResources().getIdentifier("eltetec_offerwall_tmonet_charge_history_not_found", "string", getPackageName()));
            subtitleView.setText(getResources().getIdentifier("eltetec_offerwall_tmonet_charge_sub_title", "string", getPackageName()));
        }

        TextView titleView = findViewById(getResources().getIdentifier("text_eltetec_history_title", "id", getPackageName()));
        if (isPoint) {
            titleView.setText(getResources().getIdentifier("eltetec_history_title", "string", getPackageName()));
        } else {
            titleView.setText(getResources().getIdentifier("eltetec_offerwall_tmonet_charge_history_title", "string", getPackageName()));
        }
    }
}
