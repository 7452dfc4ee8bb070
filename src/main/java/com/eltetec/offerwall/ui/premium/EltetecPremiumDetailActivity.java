/*
 * Shows the detail screen for one offer and runs its join flow. The app key and user info come
 * from saved state or from the launching intent. Views come from a layout looked up by resource
 * name, and on every resume the ad detail is fetched through ViewSdkRequester and bound into the
 * views and the join button. A tap on the button picks, through getActionType, no action, a try
 * (attp) request or a completion request. Both requests answer on conversionListener, which opens
 * a returned web URL, launches the installed app, or records the app key in CacheStore and closes
 * the screen on listed error codes. The detail field is replaced by each non-null load and is read
 * by the binders, the button and the completion listener, so those run only after a load.
 */
package com.eltetec.offerwall.ui.premium;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.model.detail.AdDetail;
import com.eltetec.offerwall.model.offer.AdItem;
import com.eltetec.offerwall.model.result.AdError;
import com.eltetec.offerwall.model.result.AdResult;
import com.eltetec.offerwall.common.ClickListener;
import com.eltetec.offerwall.common.RewardFormatter;
import com.eltetec.offerwall.errors.ErrorMessageFormatter;
import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.storage.CacheStore;
import com.eltetec.offerwall.ui.StandardActivity;
import com.eltetec.offerwall.utils.loader.AdDetailListener;
import com.eltetec.offerwall.utils.loader.ApiRequest;
import com.eltetec.offerwall.utils.loader.OfferListLoader;
import com.eltetec.offerwall.utils.loader.ViewSdkRequester;
import com.android.volley.toolbox.ImageLoader;
import com.eltetec.offerwall.utils.view.imageview.EltetecCornerNetImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class EltetecPremiumDetailActivity extends StandardActivity {

    private final static String TAG = EltetecPremiumDetailActivity.class.getSimpleName();

    /**
     * Read from saved state or from the intent in onCreate; a null value or null config makes
     * onCreate close the screen, so later code relies on both being set.
     */
    private UserInfo userInfo;
    /**
     * Key of the offer shown here; it is sent with every request and is the value written to
     * CacheStore on listed errors.
     */
    private String appKey;

    private RelativeLayout headerLayout;
    /**
     * Navigation bar title; holds either the ad title (premium, non-detail view) or a fixed
     * detail-title string.
     */
    private TextView titleNavText;
    // detail image
    private EltetecCornerNetImageView detailImage;
    // category layout
    private LinearLayout typeLayout;
    // app icon image
    private EltetecCornerNetImageView iconImage;
    // category text
    private TextView typeText;
    // title text
    private TextView titleText;
    // sub title text
    private TextView subTitleText;
    // reward text
    private TextView rewardText;
    // extra text
    private TextView extraText;
    private TextView extraSubText;
    // join button
    private TextView joinButton;
    /**
     * Filled with the detail's warning text on every bind.
     */
    private TextView warningText;

    // detail data
    private AdDetail detail;

    /**
     * Strips every '|' from value and colours a span, with bounds taken from the first and last
     * '|' positions, using the "toomics_point" colour. A null view or empty value does nothing.
     */
    private void setHighlightedText(TextView text, String value) {
        if (text == null || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            // find highlight index
            int start = value.indexOf('|');
            // A '|' at index 0 keeps start at 0; a later one moves start back by one.
            if (start > 0) {
                start -= 1;
            }
            int end = value.lastIndexOf('|');
            if (end > 0) {
                end -= 1;
            }
            // A string without '|' gives end -1, and a single '|' at index 0 gives end 0; both
            // fall through to plain text.
            if (end > 0) {
                String removedValue = value.replaceAll("\\|", "");
                SpannableStringBuilder sb = new SpannableStringBuilder(removedValue);
                // The colour is found by name at runtime. If it is missing, getIdentifier returns
                // 0, getColor throws, and the catch leaves the view's text unchanged.
                int resId = getResources().getIdentifier("toomics_point", "color", getPackageName());
                int color = getResources().getColor(resId);
                ForegroundColorSpan fcs = new ForegroundColorSpan(color);
                sb.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Clearing first and then appending the builder keeps its span on the displayed
                // text.
                text.setText("");
                text.append(sb);
            } else {
                text.setText(value);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Asks PackageManager for the package; NameNotFoundException means it is not installed. An
     * empty name counts as not installed.
     */
    private boolean isPackageInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager manager = getPackageManager();
        try {
            manager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    // get action type
    // 0 : already completed
    // 1 : attp request
    // 2 : comp request
    private int getActionType() {
        // Needs detail to be loaded. A completed offer also stores its app key under
        // "offerwall_tried_attp_key" on each call, and this runs on every button refresh and tap.
        if (detail.isCompleted()) {
            CacheStore.getInstance().putString(this, "offerwall_tried_attp_key",
                    appKey);
            return 0;
        } else {
            // Try type 0 means the offer has not been tried yet, so the try request comes next;
            // type 1 moves on to completion.
            if (detail.getTryType() == 0) {
                return 1;
            } else if (detail.getTryType() == 1){
                return 2;
            }
        }
        // Any other try type is treated like an untried offer.
        return 1;
    }

    /**
     * True only when the config asks for the detail view and the view type is 2 or lower;
     * bindAdDetail uses it to skip the premium title and large image.
     */
    private boolean isDetailAd() {
        if (userInfo != null && userInfo.getConfig() != null) {
            return userInfo.getConfig().isDetailView() && userInfo.getConfig().getViewType() <= 2;
        }
        return false;
    }

    private boolean isCpsAd() {
        if (userInfo != null && userInfo.getConfig() != null) {
            return userInfo.getConfig().getViewType() == 3;
        }
        return false;
    }

    /**
     * Every view is found by resource name at runtime, so the layout must define each of these
     * ids. It runs once from onCreate, after setContentView and after the config was checked for
     * null.
     */
    private void initViews() {
        LinearLayout backNavLayout = findViewById(getResources()
                .getIdentifier("layout_ad_detail_back", "id", getPackageName()));
        backNavLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        // navigation title
        titleNavText = findViewById(getResources()
                .getIdentifier("text_ad_detail_title_navi", "id", getPackageName()));


        // set detail image, using only premium
        detailImage = findViewById(getResources()
                .getIdentifier("image_ad_detail", "id", getPackageName()));
        // The large image stays hidden until bindAdDetail has a premium image URL to show.
        detailImage.setRound(0);
        detailImage.setVisibility(View.GONE);
        // display width
        int width = 0;
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        }
        // Sets the image height to 1.083 times the screen width, truncated: a 1080 px wide display
        // gives 1080 × 1.083 = 1169.64, so the height is 1169. If the width cannot be read, the
        // layout's own height stays.
        if (width > 0) {
            try {
                ViewGroup.LayoutParams params = detailImage.getLayoutParams();
                params.height = (int) (width * 1.083F);
                detailImage.setLayoutParams(params);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        // icon image
        iconImage = findViewById(getResources()
                .getIdentifier("image_ad_detail_icon", "id", getPackageName()));
        iconImage.setRound(5);

        // For view types above 3, typeLayout is not looked up and stays null.
        if (userInfo.getConfig().getViewType() <= 3) {
            typeLayout = findViewById(getResources()
                    .getIdentifier("layout_ad_detail_type", "id", getPackageName()));
        }
        typeText = findViewById(getResources()
                .getIdentifier("text_ad_detail_type", "id", getPackageName()));
        titleText = findViewById(getResources()
                .getIdentifier("text_ad_detail_title", "id", getPackageName()));
        rewardText = findViewById(getResources()
                .getIdentifier("text_ad_detail_reward", "id", getPackageName()));
        subTitleText = findViewById(getResources()
                .getIdentifier("text_ad_detail_sub_title", "id", getPackageName()));
        joinButton = findViewById(getResources()
                .getIdentifier("text_ad_detail_join", "id", getPackageName()));
        warningText = findViewById(getResources()
                .getIdentifier("text_ad_detail_warning", "id", getPackageName()));
    }

    private void requestAttp() {
        Logger.logInfo(TAG, "requestAttp");
        showProgress();
        // Results arrive on conversionListener. onTryResult opens the returned URL, and onError
        // closes the screen.
        new OfferListLoader(this, conversionListener).requestAttp(userInfo, appKey);
    }

    /**
     * The answer arrives on conversionListener.onComplete, which shows the server message and
     * tries to launch the offer's app.
     */
    private void requestComplete() {
        Logger.logInfo(TAG, "requestComp");
        showProgress();
        new OfferListLoader(this, conversionListener).requestComplete(userInfo, appKey);
    }

    /**
     * Runs from onResume, so the detail is loaded again each time the screen comes back, for
     * example after the browser opened by a try request. The button state then reflects the latest
     * try or completion state.
     */
    private void requestViewSdk() {
        Logger.logInfo(TAG, "requestViewSDK");
        showProgress();
        new ViewSdkRequester(this, viewSdkListener).request(userInfo, appKey);
    }

    private final AdDetailListener viewSdkListener = new AdDetailListener() {
        @Override
        public void onAdDetailLoaded(final AdDetail detail) {
            // A null detail keeps whatever was bound before, so the screen shows the previous data
            // or stays empty.
            hideProgress();
            if (detail == null) {
                return;
            }
            EltetecPremiumDetailActivity.this.detail = detail;
            bindAdDetail();
        }

        @Override
        public void onError(int code, String message) {
            Logger.logError(TAG, "code=" + code + ", message=" + message);
            hideProgress();
            // Load failures are turned into a user message and the screen closes, since nothing
            // can be shown without a detail.
            String defaultMessage = new ErrorMessageFormatter(EltetecPremiumDetailActivity.this).getErrorMessage(code, message);
            showMessage(defaultMessage, Toast.LENGTH_SHORT);
            finish();
        }
    };

    private final OfferListLoader.OfferListCallback conversionListener = new OfferListLoader.OfferListCallback() {
        @Override
        public void onOfferList(ArrayList<AdItem> offerList, AdError error, AdResult result) {
        }

        @Override
        public void onSuccess(boolean isSuccessRequest, String result) {
        }

        @Override
        public void onError(int code, String message, String appKey) {
            // Every error closes the screen. Hiding progress first keeps the dialog from staying
            // up while the activity finishes.
            hideProgress();
            Logger.logError(TAG, "onError : code=" + code + ", message=" + message);
            // For already-attempted, daily-limit and completed codes, the app key is stored for
            // the list screen to remove; onCreate clears that entry each time this screen is
            // created. The server message is shown as it is. Other codes get a formatted message.
            if (RewardFormatter.isAlreadyAttempted(code) ||
                    RewardFormatter.isDailyLimit(code) ||
                    RewardFormatter.isCompleted(code)) {
                CacheStore.getInstance().putString(EltetecPremiumDetailActivity.this,
                        "offerwall_list_remove_appkey", appKey);
                Logger.logDebug(TAG, "[STORED APPKEY] remove key"+appKey);
                // Daily-limit and completed keys also go into their own CacheStore lists;
                // already-attempted codes are only stored under the remove key.
                if (RewardFormatter.isDailyLimit(code)) {
                    Logger.logDebug(TAG, "[STORED APPKEY] addDaily"+appKey);
                    CacheStore.getInstance().addDailyCapAppKey(EltetecPremiumDetailActivity.this, appKey);
                } else if (RewardFormatter.isCompleted(code)) {
                    Logger.logDebug(TAG, "[STORED APPKEY] addCompleted"+appKey);
                    CacheStore.getInstance().addCompletedAppKey(EltetecPremiumDetailActivity.this, appKey);
                }
                showMessage(message, Toast.LENGTH_SHORT);
            } else {
                String defaultMessage = new ErrorMessageFormatter(EltetecPremiumDetailActivity.this).getErrorMessage(code, message);
                showMessage(defaultMessage, Toast.LENGTH_SHORT);
            }
            finish();
        }

        @Override
        public void onTryResult(String url, String message) {
            Logger.logInfo(TAG, "onSuccessAttp : url=" + url);
            hideProgress();
            // Only http and https URLs are opened in a viewer. Any other or empty URL is ignored
            // and the screen stays open.
            if (!TextUtils.isEmpty(url) &&
                    (url.startsWith("http://") || url.startsWith("https://"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        }

        @Override
        public void onComplete(String action, String message) {
            Logger.logInfo(TAG, "onSuccessComp : message=" + message);
            hideProgress();
            if (!TextUtils.isEmpty(message)) {
                showMessage(message, Toast.LENGTH_SHORT);
            }
            // app launch after join
            if (!TextUtils.isEmpty(detail.getAppPackage())) {
                try {
                    Intent installedApp = getPackageManager().getLaunchIntentForPackage(detail.getAppPackage());
                    startActivity(installedApp);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        }
    };

    /**
     * Sets the button label and colour from getActionType. Labels are string resources looked up
     * by name; text from the detail is used when present, and the try and CPI-complete states use
     * the detail's theme colour.
     */
    private void updateConfirmButton() {
        Logger.logInfo(TAG, "updateConfirmButton");
        if (detail == null) {
            return;
        }
        int action = getActionType();
        switch (action) {
            case 0:
                joinButton.setText(getResources()
                        .getIdentifier("eltetec_offerwall_premium_complete", "string", getPackageName()));
                joinButton.setBackgroundColor(getResources().getColor(getResources()
                        .getIdentifier("eltetec_default_cancel", "color", getPackageName())));
                break;
            case 1:
                // An empty join text from the server falls back to the bundled join label.
                if (TextUtils.isEmpty(detail.getJoinButtonText())) {
                    joinButton.setText(getResources()
                            .getIdentifier("eltetec_offerwall_premium_join", "string", getPackageName()));
                } else {
                    joinButton.setText(detail.getJoinButtonText());
                }
                joinButton.setBackgroundColor(detail.getThemeColor());
                break;
            case 2:
                // category 1 : CPI
                if (detail.getCategoryType() == 1) {
                    if (!TextUtils.isEmpty(detail.getCompleteButtonText())) {
                        joinButton.setText(detail.getCompleteButtonText());
                    } else {
                        joinButton.setText(getResources().getIdentifier("eltetec_offerwall_premium_install_confirm",
                                "string", getPackageName()));
                    }
                    joinButton.setBackgroundColor(detail.getThemeColor());
                } else {
                    joinButton.setText(getResources()
                            .getIdentifier("eltetec_offerwall_premium_complete", "string", getPackageName()));
                    joinButton.setBackgroundColor(getResources().getColor(getResources()
                            .getIdentifier("eltetec_offerwall_cancel_color", "color", getPackageName())));
                }
                break;
            // getActionType returns only 0, 1 or 2, so this branch mirrors case 0.
            default:
                joinButton.setText(getResources()
                        .getIdentifier("eltetec_offerwall_premium_complete", "string", getPackageName()));
                joinButton.setBackgroundColor(getResources().getColor(getResources()
                        .getIdentifier("eltetec_default_cancel", "color", getPackageName())));
                break;
        }
        joinButton.setVisibility(View.VISIBLE);
    }

    /**
     * Fills every view from detail, then sets up the button. It runs after each successful load,
     * so the click listener is replaced each time. Without a detail, nothing is bound.
     */
    private void bindAdDetail() {
        if (detail != null) {
            // premium ads (not in detail view) show the highlighted title
            if (!isDetailAd() && detail.isPremium()) {
                titleNavText.setText(detail.getTitle());
                setHighlightedText(titleText, detail.getHighlightTitle());
            } else {
                titleNavText.setText(getString(getResources()
                        .getIdentifier("eltetec_offerwall_detail_title", "string", getPackageName())));
                titleText.setText(detail.getTitle());
            }
            updateCategory();
            if (!TextUtils.isEmpty(detail.getSubTitle())) {
                subTitleText.setText(detail.getSubTitle());
            } else {
                // Only hidden here, never shown again; a later bind with a subtitle sets its text
                // but leaves the visibility as it was.
                subTitleText.setVisibility(View.GONE);
            }
            updateReward();

            // load image
            ImageLoader loader = new ApiRequest(this, null).getImageLoader(this);
            Logger.logInfo(TAG, "image="+detail.getDetailImageUrl()+", isPremium="+detail.isPremium() + ", isDetail="+isDetailAd());
            // The large image is shown under the same premium and non-detail condition as the
            // highlighted title, and only with a URL.
            if (!TextUtils.isEmpty(detail.getDetailImageUrl()) && detail.isPremium() && !isDetailAd()) {
                detailImage.setImageUrl(detail.getDetailImageUrl(), loader);
                detailImage.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(detail.getIconUrl())) {
                iconImage.setImageUrl(detail.getIconUrl(), loader);
            }

            warningText.setText(detail.getWarning());
            updateConfirmButton();
            joinButton.setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Logger.logInfo(TAG, "onSingleClick : complete=" + detail.isCompleted() +
                            ", try=" + detail.getTryType());
                    // The action type is worked out again at tap time, so it follows the most
                    // recently loaded detail.
                    switch (getActionType()) {
                        case 0:
                            break;
                        case 1:
                            if (detail == null) { return; }
                           // For install offers, a try request is blocked when the package is
                           // already on the device, and a warning is shown instead.
                           if (detail.getAdType().equals("CPI")) {
                               if (isPackageInstalled(detail.getAppPackage())) {
                                   // already installed (warning)
                                   showMessage(getResources().getIdentifier("eltetec_already_installed",
                                           "string", getPackageName()), Toast.LENGTH_SHORT);
                                   return;
                               }
                           }
                            requestAttp();
                            break;
                        case 2:
                            if (detail == null) { return; }
                            if (detail.getAdType().equals("CPI")) {
                                // A completion request for an install offer needs the package
                                // present. If it is missing, the user is warned and a new try
                                // request is sent, which reopens the install URL.
                                if (!isPackageInstalled(detail.getAppPackage())) {
                                    // not installed (warning), then request attp again
                                    showMessage(getResources().getIdentifier("eltetec_not_installed",
                                            "string", getPackageName()), Toast.LENGTH_SHORT);
                                    requestAttp();
                                    return;
                                }
                            }
                            requestComplete();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Formats the reward with grouping and no decimals, then prefixes "+" and appends the unit.
     * For example, 1234567 with unit "P" gives "+1,234,567P" where the default locale groups
     * digits with commas. The text uses the detail's theme colour.
     */
    private void updateReward() {
        if (rewardText != null) {
            DecimalFormat decimalFormat = new DecimalFormat("#,##0");
            String rewardFormat = decimalFormat.format(detail.getRewardAmount());
            String reward = "+"+rewardFormat + detail.getRewardUnit();
            rewardText.setText(reward);
            rewardText.setTextColor(detail.getThemeColor());
        }
    }

    /**
     * Colours the category label by category type (1 to 6) using colour resources looked up by
     * name. An unknown type is logged and keeps the layout's background. The category name is
     * always set.
     */
    private void updateCategory() {
        if (typeText == null) {
            return;
        }
        switch (detail.getCategoryType()) {
            case 4:
                typeText.setBackgroundColor(getResources().getColor(getResources()
                        .getIdentifier("eltetec_offerwall_cpc", "color", getPackageName())));
                break;
            case 1:
                typeText.setBackgroundColor(getResources().getColor(getResources()
                        .getIdentifier("eltetec_offerwall_cpi", "color", getPackageName())));
                break;
            case 5:
                typeText.setBackgroundColor(getResources().getColor(getResources()
                        .getIdentifier("eltetec_offerwall_cpa", "color", getPackageName())));
                break;
            case 2:
                typeText.setBackgroundColor(getResources().getColor(getResources()
                        .getIdentifier("eltetec_offerwall_cpe", "color", getPackageName())));
                break;
            case 3:
                typeText.setBackgroundColor(getResources().getColor(getResources()
                        .getIdentifier("eltetec_offerwall_cps", "color", getPackageName())));
                break;
            case 6:
                typeText.setBackgroundColor(getResources().getColor(getResources()
                        .getIdentifier("eltetec_offerwall_cpm", "color", getPackageName())));
                break;
            default:
                Logger.logError(TAG, "------ not found category!! : "+detail.getCategoryName());
                break;
        }
        typeText.setText(detail.getCategoryName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the intent, so a recreated activity uses the values
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            appKey = savedInstanceState.getString("appkey", null);
            userInfo = (UserInfo) savedInstanceState.getSerializable("userInfo");
        } else {
            // get bundle (appkey, userinfo)
            Intent intent = getIntent();
            if (intent != null) {
                appKey = intent.getStringExtra("appkey");
                userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
            }
        }

        // reset store data
        CacheStore.getInstance().putString(this, "offerwall_list_remove_appkey", null);

        // validate param
        if (userInfo == null || userInfo.getConfig() == null || TextUtils.isEmpty(appKey)) {
            // show message (cancel)
            showMessage(getResources()
                    .getIdentifier("eltetec_error_premium_ad", "string", getPackageName()), Toast.LENGTH_SHORT);
            finish();
            return;
        }
        // requestWindowFeature has to be called before setContentView, so full-screen mode is
        // applied here, ahead of inflating the layout.
        if (userInfo.getConfig().isFullScreen()) {
            // hide title bar
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        int layoutId = getResources().getIdentifier("activity_eltetec_premium_detail",
                "layout", getPackageName());
        setContentView(layoutId);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the detail on every resume, including the first; binding happens in
        // viewSdkListener once the answer arrives.
        requestViewSdk();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes "userInfo" and "appkey" under the keys that onCreate reads back on recreation,
        // skipping null values.
        super.onSaveInstanceState(outState);
        if (detail != null) {
            outState.putSerializable("detail", detail);
        }
        if (userInfo != null) {
            outState.putSerializable("userInfo", userInfo);
        }
        if (appKey != null) {
            outState.putString("appkey", appKey);
        }
    }
}
