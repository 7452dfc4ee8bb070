/*
 * Hosts the reward screen as two tabs, each added into its own container from the layout: the
 * first shows the offer list built by OfferwallListView, and the second shows a charge view built
 * by TmonetChargeView. onCreate reads UserInfo and the category from the saved state or from the
 * launching intent. It then applies the spec's fullscreen and orientation settings, inflates the
 * layout, attaches the list and builds the tabs. The firstTabSelected flag decides which container
 * is visible, how the tabs are colored and which view onResume refreshes. On destruction the
 * activity broadcasts, within its own package, that the offerwall closed.
 */
package com.eltetec.offerwall.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetec.offerwall.EltetecOfferwallReqCloseListener;
import com.eltetec.offerwall.common.ClickListener;
import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.storage.CacheStore;
import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.ui.adapter.OfferwallListView;
import com.eltetec.offerwall.ui.charge.TmonetChargeView;
import com.eltetec.offerwall.unity.EltetecOfferwallUnity;

/**
 * 리워드 화면 Activity
 */
public class EltetecOfferwallActivity extends StandardActivity {

    private static final String TAG2 = EltetecOfferwallActivity.class.getSimpleName();

    private int category;

    private UserInfo userInfo;

    private boolean requiredRefresh;

    private boolean firstTabSelected;

    private LinearLayout offerwallContainer;
    private OfferwallListView offerwallView;

    private LinearLayout chargeContainer;
    private TmonetChargeView chargeView;

    private TextView tab1Text;
    private TextView tab2Text;
    /**
     * 리워드 포탈 화면 보여줌
     *
     * @param savedInstanceState 액티비티 상태
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(TAG2, "onCreate");
        // The defaults are set before any restore, so a fresh launch starts on the first tab with
        // category 1.
        requiredRefresh = false;
        firstTabSelected = true;
        category = 1;

        overridePendingTransition(0, 0);

        // Saved state takes priority over the intent, so after a rotation the category saved in
        // onSaveInstanceState is used instead of the original extra.
        if (savedInstanceState != null) {
            userInfo = (UserInfo) savedInstanceState.getSerializable("userInfo");
            category = savedInstanceState.getInt("category");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                try {
                    userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
                    category = intent.getIntExtra("category", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    userInfo = null;
                }
            }
        }

        // Resets the stored offerwall_popup_date value to 0 each time this screen is created.
        CacheStore.getInstance().putLong(this, "offerwall_popup_date", 0L);

        // Without user info the screen shows a toast and finishes, and none of the view setup
        // below runs, so no containers or tabs exist.
        if (userInfo == null) {
            showToastResource(getResources().getIdentifier("eltetec_user_info_null", "string", getPackageName()), Toast.LENGTH_SHORT);
            finish();
        } else {
            // requestWindowFeature must be called before setContentView, so these window settings
            // have to run first.
            if (userInfo.getSpec().isFullscreen()) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            if (userInfo.getSpec().isPortrait()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

            setContentView(getResources().getIdentifier("activity_eltetec_offerwall", "layout", getPackageName()));
            attachOfferwall(new EltetecOfferwallReqCloseListener() {
                @Override
                public void onReqClose() {
                    Logger.logDebug(TAG2, "onReqClose");
                    finish();
                }
            });
            // Runs after attachOfferwall because the first tab's click handler toggles
            // offerwallContainer, and attachOfferwall is what assigns it.
            initTabs();
        }
    }


    /**
     * Looks up the container, calls resetPage with the current category before createView, and
     * adds the resulting view. A close request from the list finishes this activity. A null view
     * is only logged and leaves the container empty.
     */
    private void attachOfferwall(EltetecOfferwallReqCloseListener listener) {
        offerwallContainer = (LinearLayout) findViewById(getResources().getIdentifier("layout_eltetec_offerwall_container", "id", getPackageName()));

        offerwallView = new OfferwallListView(EltetecOfferwallActivity.this, userInfo, true);
        offerwallView.resetPage(category);
        View view = offerwallView.createView(new EltetecOfferwallReqCloseListener() {
            @Override
            public void onReqClose() {
                Logger.logDebug(TAG2, "onReqClose");
                finish();
            }
        });

        if (view != null) {
            offerwallContainer.addView(view);
        } else {
            Logger.logDebug(TAG2, "----------- offerwallView null");
        }
    }

    /**
     * Needs both tab views and layout_eltetec_charge_container in the layout. chargeContainer is
     * assigned after the listeners are set, but before any click can arrive.
     */
    private void initTabs() {
        tab1Text = (TextView)findViewById(getResources().getIdentifier("text_eltetec_tab1", "id", getPackageName()));
        tab1Text.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View view) {
                // Clicking the tab that is already selected does nothing.
                if (!firstTabSelected) {
                    firstTabSelected = true;
                    updateTabColors();
                    chargeContainer.setVisibility(View.GONE);
                    offerwallContainer.setVisibility(View.VISIBLE);
                    // Calls hideKeyboard on the charge view when switching away from the charge
                    // tab.
                    if (chargeView != null) {
                        chargeView.hideKeyboard();
                    }
                }
            }
        });

        tab2Text = (TextView)findViewById(getResources().getIdentifier("text_eltetec_tab2", "id", getPackageName()));
        tab2Text.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View view) {
                if (firstTabSelected) {
                    firstTabSelected = false;
                    updateTabColors();
                    offerwallContainer.setVisibility(View.GONE);
                    chargeContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        chargeContainer = (LinearLayout)findViewById(getResources().getIdentifier("layout_eltetec_charge_container", "id", getPackageName()));
        chargeView = new TmonetChargeView(EltetecOfferwallActivity.this, userInfo);
        View view = chargeView.createView();
        if (view != null) {
            chargeContainer.addView(view);
        } else {
            Logger.logDebug(TAG2, "----------- chargeView null");
        }
        // Paints the initial state, in which the first tab is selected.
        updateTabColors();
    }

    /**
     * Resets both tabs to the unselected text and background colors, then gives only the selected
     * tab the tmonet_color text and the selected background. For example, with firstTabSelected
     * false, tab1 keeps the unselected colors and tab2 receives both highlights.
     */
    private void updateTabColors() {
        tab1Text.setTextColor(getResources().getColor(getResources().getIdentifier("eltetec_offerwall_tab_text_unselected", "color", getPackageName())));
        tab1Text.setBackgroundColor(getResources().getColor(getResources().getIdentifier("eltetec_offerwall_tab_unselected", "color", getPackageName())));
        tab2Text.setTextColor(getResources().getColor(getResources().getIdentifier("eltetec_offerwall_tab_text_unselected", "color", getPackageName())));
        tab2Text.setBackgroundColor(getResources().getColor(getResources().getIdentifier("eltetec_offerwall_tab_unselected", "color", getPackageName())));

        TextView selectedView = tab1Text;
        if (firstTabSelected) {
            tab1Text.setTextColor(getResources().getColor(getResources().getIdentifier("tmonet_color", "color", getPackageName())));
            selectedView = tab1Text;
        } else {
            tab2Text.setTextColor(getResources().getColor(getResources().getIdentifier("tmonet_color", "color", getPackageName())));
            selectedView = tab2Text;
        }
        selectedView.setBackgroundColor(getResources().getColor(getResources().getIdentifier("eltetec_offerwall_tab_selected", "color", getPackageName())));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logInfo(TAG2, "onResume : requiredRefresh=" + requiredRefresh);

        // The first onResume follows onCreate and only sets the flag. Each later resume, for
        // example after returning from another screen, refreshes only the view of the visible tab.
        if (requiredRefresh) { //이전에 onResume 호출되었을 경우
            if (firstTabSelected) {
                if (offerwallView != null) {
                    offerwallView.refresh();
                }
            } else {
                if (chargeView != null) {
                    chargeView.refresh();
                }
            }
        } else { //앱 시작시
            requiredRefresh = true;
        }
    }

    /**
     * 화면회전 등으로 액티비티가 파괴되기전에 데이터를 임시 저장
     *
     * @param savedInstanceState 저장 객체
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // userInfo is null here only when onCreate ended early. The category is saved in either
        // case.
        if (userInfo != null) {
            savedInstanceState.putSerializable("userInfo", userInfo);
        }
        savedInstanceState.putInt("category", category);
    }

    @Override
    protected void onDestroy() {
        // the Unity bridge's receiver hears that the offerwall closed
        sendBroadcast(new Intent(EltetecOfferwallUnity.OFFERWALL_CLOSED_BROADCAST).setPackage(getPackageName()));
        super.onDestroy();
    }
}
