/*
 * Gives apps one shared offerwall entry point: init turns a publisher key and user id into a
 * UserInfo, and every launch, view, point and settings call then works from that object. Launch
 * methods put UserInfo into an Intent extra and start a screen; the ticket launch does so only
 * after DataLoader returns an AdError, and the premium launch only after IdTaskStarter succeeds.
 * The view methods build list and mini views around UserInfo and keep the newest of each for the
 * refresh calls. Settings setters write into UserInfo's settings, so they must follow init, which
 * also registers a one-shot battery receiver that adds battery fields to UserInfo.
 */
package com.eltetec.offerwall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eltetec.offerwall.callback.TaskCallback;
import com.eltetec.offerwall.dialog.progress.ProgressHelper;
import com.eltetec.offerwall.errors.ErrorMessageFormatter;
import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.storage.CacheStore;
import com.eltetec.offerwall.callback.IdTaskStarter;
import com.eltetec.offerwall.model.result.AdError;
import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.ui.EltetecOfferwallActivity;
import com.eltetec.offerwall.ui.adapter.MiniOfferwallView;
import com.eltetec.offerwall.ui.adapter.OfferwallListView;
import com.eltetec.offerwall.ui.premium.EltetecPremiumDetailActivity;
import com.eltetec.offerwall.ui.ticket.EltetecOfferwallTicketMainActivity;
import com.eltetec.offerwall.ui.ticket.EltetecOfferwallTicketTermActivity;
import com.eltetec.offerwall.unity.EltetecOfferwallUnityListener;
import com.eltetec.offerwall.utils.loader.DataLoader;
import com.eltetec.offerwall.utils.loader.EltetecOfferwallPointListener;
import com.eltetec.offerwall.utils.loader.PointLoader2;
import com.eltetec.offerwall.utils.loader.AdPointLoader;
import com.eltetec.offerwall.utils.point.EltetecAdPointInfo;
import com.eltetec.offerwall.utils.point.EltetecAdPointListener;

public class EltetecOfferwall {

    /**
     * Created on the first getInstance call and reused after that, so UserInfo and the views
     * stored below are shared by every caller.
     */
    private static EltetecOfferwall instance;

    private static final String TAG = "EltetecOfferwall";
    private UserInfo userInfo;
    private OfferwallListView offerwallView;
    private MiniOfferwallView offerwallTicketView;
    /**
     * Registered by init for ACTION_BATTERY_CHANGED, a sticky broadcast, so the current battery
     * state arrives soon after registering; the receiver handles that one delivery and then
     * unregisters itself, so later battery changes are not recorded.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            /** 배터리 정보 */
            if (intent == null || intent.getAction() == null) {
                // A delivery without an intent or action ends here before the unregister call, so
                // the receiver stays registered and waits for the next one.
                return;
            }
            // The unregister call below runs after any non-null action, not only a battery change,
            // and any exception inside, including one from unregistering, is only printed.
            try {
                if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    Logger.logDebug(TAG, "onReceive : battery changed");
                    // 배터리 정보 추출
                    int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                    int icon_small = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                    boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                    String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                    int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                    int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

                    // 배터리에 대한 상세 정보
                    String batteryData = "health:" + health +
                            ",icon:" + icon_small +
                            ",level:" + level +
                            ",plugged:" + plugTypeName(plugged) +
                            ",present:" + present +
                            ",scale:" + scale +
                            ",status:" + status +
                            ",technology:" + technology +
                            ",temperature:" + temperature +
                            ",voltage:" + voltage;

                    // The fields go to whichever UserInfo is current when the broadcast arrives
                    // and are dropped if there is none; for example level 80, scale 100 and AC
                    // power give a string containing level:80, plugged:AC and scale:100, and a
                    // plug type of AC.
                    if (userInfo != null) {
                        userInfo.setBatteryInfo(batteryData);
                        userInfo.setPlugType(plugTypeName(plugged));
                        userInfo.setBatteryPresent(String.valueOf(present));
                    }
                }
                // 등록 해제
                context.unregisterReceiver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private int offerwallCategory = 1;

    public static EltetecOfferwall getInstance() {
        if (instance == null) {
            instance = new EltetecOfferwall();
        }
        return instance;
    }

    /**
     * Before init, or after setuserInfo(null), it only shows the not-initialised string; otherwise
     * UserInfo travels to the offerwall activity as the userInfo extra. FLAG_ACTIVITY_NEW_TASK
     * lets the call work from a non-activity context such as the application context.
     */
    public void startEltetecOfferwallActivity(Context context) {
        Logger.logInfo(TAG, "startEltetecOfferwallActivity");
        try {
            if (userInfo == null) {
                Toast.makeText(context,
                        context.getResources().getIdentifier("eltetec_offerwall_not_init", "string", context.getPackageName()),
                        Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(context, EltetecOfferwallActivity.class);
                intent.putExtra("userInfo", userInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Off by default; setTicketOfferwallOpenProgressVisible turns on the progress dialog shown
     * while the ticket data loads.
     */
    private boolean ticketProgressVisible = false;
    /**
     * Loads ticket data with DataLoader before opening any screen; the dialog, when enabled, is
     * dismissed in each of the three callbacks, and an exception thrown before the load starts is
     * printed and nothing opens.
     */
    public void startEltetecOfferwallActivityTicket(final Context context) {
        Logger.logInfo(TAG, "startEltetecOfferwallActivityTicket");
        try {
            if (userInfo == null) {
                Toast.makeText(context,
                        context.getResources().getIdentifier("eltetec_offerwall_not_init", "string", context.getPackageName()),
                        Toast.LENGTH_SHORT).show();
            } else {
                final ProgressHelper progressHelper = new ProgressHelper(context);
                // When the progress option is on, the context must be an Activity: the cast runs
                // before the load starts, and a failing cast ends in the catch below with no
                // screen opened.
                if (ticketProgressVisible && !((Activity)context).isFinishing()) {
                    progressHelper.showDefaultProgress();
                }

                new DataLoader(context, new DataLoader.LoadCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (ticketProgressVisible) {
                            progressHelper.dismissProgress();
                        }
                        // Only an AdError result opens a screen; it is marked as a ticket result
                        // and stored on UserInfo before UserInfo is put into the extra. Any other
                        // result only closes the dialog.
                        if (result instanceof AdError) {
                            AdError adError = (AdError) result;
                            adError.setTicket(true);
                            userInfo.setAdError(adError);
                            Intent intent;
                            // The terms screen opens until the stored agreement flag is true, then
                            // the main ticket screen opens directly; resetOfferwallTicketTerms
                            // sets the flag back to false so the terms show again.
                            if (CacheStore.getInstance().getBoolean2(context, "ticket_offerwall_terms_agree_key", false)) {
                                intent = new Intent(context, EltetecOfferwallTicketMainActivity.class);
                            } else {
                                intent = new Intent(context, EltetecOfferwallTicketTermActivity.class);
                            }
                            intent.putExtra("userInfo", userInfo);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onComplete(Object target, Object result) {
                        if (ticketProgressVisible) {
                            progressHelper.dismissProgress();
                        }
                    }

                    @Override
                    public void onError(int error, String message) {
                        if (ticketProgressVisible) {
                            progressHelper.dismissProgress();
                        }
                        // The formatter builds text from the error code and server message; when
                        // it yields an empty string no toast is shown.
                        String msg = new ErrorMessageFormatter(context).getErrorMessage(error, message);
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).load(userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the plug extra to a label: BATTERY_PLUGGED_AC gives AC and BATTERY_PLUGGED_USB gives
     * USB, while 0 for unplugged, a wireless value or any other value gives Unknown.
     */
    private String plugTypeName(int pluged) {
        if (pluged == BatteryManager.BATTERY_PLUGGED_AC) {
            return "AC";
        } else if (pluged == BatteryManager.BATTERY_PLUGGED_USB) {
            return "USB";
        } else {
            return "Unknown";
        }
    }

    /**
     * Each call builds a new mini view with the current UserInfo and replaces the stored one, so
     * refreshOfferwallMini only reaches the most recently created view.
     */
    public View getEltetecOfferwallMiniView(Context context, EltetecMiniOfferwallListener listener) {
        offerwallTicketView = new MiniOfferwallView(context, userInfo);
        return offerwallTicketView.createView(listener);
    }

    public void refreshOfferwallMini() {
        if (offerwallTicketView != null) {
            offerwallTicketView.refresh();
        }
    }

    /**
     * Like the mini view, the list view is rebuilt on each call and the stored reference replaced;
     * refreshOfferwall and startContactActivity act on that last one.
     */
    public View getEltetecOfferwallView(Context context, EltetecOfferwallReqCloseListener listener) {
        offerwallView = new OfferwallListView(context, userInfo, false);
        return offerwallView.createView(listener);
    }

    public void refreshOfferwall() {
        Logger.logVerbose(TAG, "refreshOfferwall");
        if (offerwallView != null) {
            offerwallView.refresh();
        }
    }
    /**
     *  리워드 문의하기 화면
     */
    public boolean startContactActivity() {
        // Returns false until getEltetecOfferwallView has created a list view.
        if (offerwallView != null) {
            offerwallView.openContact();
            return true;
        } else {
            System.out.println("offerwallList null");
        }
        return false;
    }
    /**
     *  SDK 초기화
     */
    public void init(Context context, String pubKey, String userId) {
        // Both the key and the user id must be non-empty; otherwise the earlier UserInfo, if any,
        // stays in place. A successful call builds a fresh UserInfo, which drops settings made on
        // the previous one, and registers the battery receiver again.
        if (!TextUtils.isEmpty(pubKey) && !TextUtils.isEmpty(userId)) {
            userInfo = new UserInfo(pubKey, userId);
            userInfo.initialize(context);
            registerBatteryReceiver(context);
        } else {
            Logger.logDebug(TAG, "appCode or uid null");
        }
        // The daily cap check runs whether or not the arguments were valid.
        CacheStore.getInstance().resetDailyCapIfNeeded(context);
    }

    /**
     * Replaces the shared UserInfo as given; null puts the class back in its pre-init state, where
     * launches show the not-initialised message.
     */
    public void setuserInfo(UserInfo save) {
        this.userInfo = save;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    /**
     * Both point calls read the shared UserInfo and leave the request and its result to
     * PointLoader2 and the caller's listener; before init they only show the not-initialised
     * string.
     */
    public void getPoint(Context context, EltetecOfferwallPointListener adPointListener) {
        if (userInfo == null) {
            Toast.makeText(context,
                    context.getResources().getIdentifier("eltetec_offerwall_not_init", "string", context.getPackageName()),
                    Toast.LENGTH_SHORT).show();
        } else {
            PointLoader2 pointLoader = new PointLoader2(context, adPointListener);
            pointLoader.requestTotalPoint(getUserInfo());
        }
    }

    public void usePoint(Context context, int usePoint, EltetecOfferwallPointListener pointListener) {
        if (userInfo == null) {
            Toast.makeText(context,
                    context.getResources().getIdentifier("eltetec_offerwall_not_init", "string", context.getPackageName()),
                    Toast.LENGTH_SHORT).show();
        } else {
            PointLoader2 pointLoader = new PointLoader2(context, pointListener);
            // This method does not check the amount's sign or size before forwarding it.
            pointLoader.requestUsePoint(getUserInfo(), usePoint);
        }
    }

    /**
     * Unlike the other point calls this one needs no init: it uses only the given key, and a null
     * key or listener just logs and returns without calling the listener.
     */
    public void getAdPoint(Context context, String adPubKey, EltetecAdPointListener adPointListener) {
        if (adPointListener == null || adPubKey == null) {
            Logger.logDebug(TAG, "listener or pubkey null");
            return;
        }

        new AdPointLoader(context, adPointListener).requestAdPoint(adPubKey);
    }

    public void setBirth(String birth) {

    }

    public void setOfferwallCategoryForLotte(int category) {
        offerwallCategory = category;
    }

    /**
     * Like the other settings setters, it writes to the current UserInfo's settings and has no
     * effect before init or when settings are null; exceptions are printed, not thrown.
     */
    public void setBarTypeDetail(boolean isTabType) {
        try {
            if ((userInfo != null) && (userInfo.getSettings() != null)) {
                userInfo.getSettings().setBarTypeDetail(isTabType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContactPositionTop(boolean isTabType) {
    }


    /**
     *  상단 탭 타입 설정
     */
    public void setTabType(boolean isTabType) {
        try {
            if ((userInfo != null) && (userInfo.getSettings() != null)) {
                userInfo.getSettings().setTabType(isTabType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOneStoreOnly(String type) {

    }

    public void setGender(int type) {

    }

    /**
     * Types 3 and 4 always force portrait, whatever is passed: with type 4, setOrientation(false)
     * still stores true.
     */
    public void setOrientation(boolean isPortrait) {
        try {
            if ((userInfo != null) && (userInfo.getSettings() != null)) {

                if (userInfo.getSettings().getOfferwallType() == 3 ||
                        userInfo.getSettings().getOfferwallType() == 4) {
                    userInfo.getSettings().setPortrait(true);
                } else {
                    userInfo.getSettings().setPortrait(isPortrait);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOfferwallFullScreen(boolean isFullScreen) {
        try {
            if ((userInfo != null) && (userInfo.getSettings() != null)) {
                userInfo.getSettings().setFullScreen(isFullScreen);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShowOfferwallProgress(boolean isProgress) {
        try {
            if ((userInfo != null) && (userInfo.getSettings() != null)) {
                userInfo.getSettings().setShowProgress(isProgress);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShowPermissionPopup(boolean isPopup) {
        try {
            if ((userInfo != null) && (userInfo.getSettings() != null)) {
                userInfo.getSettings().setShowPermissionPopup(isPopup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Types 3 and 4 always hide the title, so setTitleVisible(true) has no effect for them.
     */
    public void setTitleVisible(boolean isVisible) {
        try {
            if ((userInfo != null) && (userInfo.getSettings() != null)) {
                if (userInfo.getSettings().getOfferwallType() == 3 ||
                        userInfo.getSettings().getOfferwallType() == 4) {
                    userInfo.getSettings().setTitleVisible(false);
                } else {
                    userInfo.getSettings().setTitleVisible(isVisible);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Choosing type 3 or 4 also forces portrait and hides the title, and the orientation and title
     * setters cannot undo that for these types; other types keep whatever was set before.
     */
    public void setOfferwallType(int OfferwallType) {
        try {
            if ((userInfo != null) && (userInfo.getSettings() != null)) {
                userInfo.getSettings().setOfferwallType(OfferwallType);


                if (OfferwallType == 3 ||
                        OfferwallType == 4) {
                    userInfo.getSettings().setPortrait(true);
                    userInfo.getSettings().setTitleVisible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShowMoveTopButton(boolean isTop) {
        try {
            if ((userInfo != null) && (userInfo.getSettings() != null)) {
                userInfo.getSettings().setShowMoveTopButton(isTop);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startEltetecOfferwallActivityUnity(Context context, EltetecOfferwallUnityListener listener) {
        Logger.logInfo(TAG, "startEltetecOfferwallActivityUnity");
        // the offerwall opens as from the plain start; its load, error and close reach the
        // listener through EltetecOfferwallUnity's broadcast receiver
        startEltetecOfferwallActivity(context);
    }

    /**
     * 프리미엄 상세페이지로 이동 합니다.
     *
     * @param appkey : 필수값 입니다.(앱키)
     */
    public void startEltetecOfferwallPremiumDetailActivity(final Context context, final String appkey) {

        Logger.logInfo(TAG, "startEltetecOfferwallPremiumDetailActivity : appkey=" + appkey);

        // The app key is checked before init, so an empty key shows its own message even before
        // init; after that IdTaskStarter must report isAvailable, or the permission-denied string
        // is shown.
        if (TextUtils.isEmpty(appkey)) {
            Toast.makeText(context, context.getResources().
                    getIdentifier("eltetec_offerwall_premium_detail_appkey_not_found", "string",
                            context.getPackageName()), Toast.LENGTH_SHORT).show();
            return;
        }

        if (userInfo == null) {
            Toast.makeText(context,
                    context.getResources().getIdentifier("eltetec_offerwall_not_init", "string", context.getPackageName()),
                    Toast.LENGTH_SHORT).show();
        } else {
            // The id task's result decides the launch: success opens the premium detail screen
            // with both extras, failure shows the user-info string.
            final IdTaskStarter idTaskStarter = new IdTaskStarter(context, null);
            if (idTaskStarter.isAvailable()) {
                idTaskStarter.startIdTask(new TaskCallback() {

                    @Override
                    public void onSuccess() {
                        // A type below 3 is raised to 3, for example 1 becomes 3 while 4 stays;
                        // this writes the settings directly, so unlike setOfferwallType it does
                        // not force portrait or hide the title.
                        if (userInfo.getSettings() != null &&
                                userInfo.getSettings().getOfferwallType() < 3) {
                            userInfo.getSettings().setOfferwallType(3);
                        }
                        Intent intent = new Intent(context, EltetecPremiumDetailActivity.class);
                        intent.putExtra("userInfo", userInfo);
                        intent.putExtra("appkey", appkey);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onFailure() {
                        Toast.makeText(context,
                                context.getResources().getIdentifier("eltetec_user_info_null", "string", context.getPackageName()),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(context, context.getResources().getIdentifier("eltetec_permission_denied", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A failure to register is printed and init continues, leaving the battery fields unset.
     */
    private void registerBatteryReceiver(Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            context.registerReceiver(batteryReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored terms agreement, so the next ticket launch shows the terms screen again.
     */
    public void resetOfferwallTicketTerms(Context context) {
        CacheStore.getInstance().putBoolean(context, "ticket_offerwall_terms_agree_key", false);
    }

    public void setTicketOfferwallOpenProgressVisible(boolean visible) {
        ticketProgressVisible = visible;
    }

    /**
     * Returns true only when the id is non-empty and init has run; the new id replaces the one
     * given to init on the same UserInfo.
     */
    public boolean setUserId(String userId) {
        if (!TextUtils.isEmpty(userId) && (userInfo != null)) {
            userInfo.setUserId(userId);
            return true;
        } else {
            System.out.print("[Offerwall] Call the init(pubKey, userId) method again.");
            return false;
        }
    }
}
