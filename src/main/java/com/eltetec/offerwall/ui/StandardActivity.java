/*
 * Base activity that gives the offerwall screens shared helpers: toasts, a progress dialog created
 * on first use, header and footer wiring from layout ids looked up by name, network and package
 * checks, and a runtime-permission flow. The permission flow spans two calls:
 * requestPermissionsChecked stores a TaskCallback in permissionCallback, and
 * onRequestPermissionsResult later reports to it. In that flow onFailure means every permission is
 * granted and onSuccess means refusal. finish removes the exit transition, and onDestroy dismisses
 * any progress dialog. Several extra protected names only forward to these helpers.
 */
package com.eltetec.offerwall.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetec.offerwall.common.ClickListener;
import com.eltetec.offerwall.callback.TaskCallback;
import com.eltetec.offerwall.dialog.alert.AlertDialogHelper;
import com.eltetec.offerwall.dialog.alert.DialogListener;
import com.eltetec.offerwall.dialog.progress.ProgressHelper;
import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.storage.CacheStore;
import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.ui.contact.EltetecContactActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Activity 기본 객체 및 공통메소드 모음
 */
public abstract class StandardActivity extends Activity {

    private static final String TAG = StandardActivity.class.getSimpleName();

    /**
     * Set by requestPermissionsChecked and read by its dialog and by onRequestPermissionsResult.
     * It holds only the most recent request's callback.
     */
    private TaskCallback permissionCallback;

    /**
     * Created on the first showProgress and reused afterwards.
     */
    private ProgressHelper progressHelper;

    /**
     * Groups thousands with the default locale's separator. For example, 1234567 gives 1,234,567
     * where that separator is a comma, and the trailing 0 in the pattern makes 0 format as 0.
     */
    protected String formatNumber(int num) {
        DecimalFormat format = new DecimalFormat("#,##0");
        return format.format(num);
    }

    /**
     * An id of 0, which getIdentifier returns for an unknown name, makes makeText throw. The catch
     * only prints the trace, so no toast appears.
     */
    protected void showToastResource(int resId, int duration) {
        try {
            Toast.makeText(this, resId, duration).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs text_ticket_title, layout_ticket_back and image_ticket_back in the current layout.
     * Tapping the back area finishes the activity, and SRC_IN paints the whole shape of the back
     * icon in the given color.
     */
    protected void setupTicketHeader(int backgroundColor, String textTitle) {
        TextView titleText = (TextView) findViewById(getResources().getIdentifier("text_ticket_title", "id", getPackageName()));
        titleText.setText(textTitle);

        LinearLayout backLayout = (LinearLayout) findViewById(getResources().getIdentifier("layout_ticket_back", "id", getPackageName()));
        backLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View view) {
                finish();
            }
        });

        ImageView backImage = (ImageView) findViewById(getResources().getIdentifier("image_ticket_back", "id", getPackageName()));
        backImage.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
    }

    protected void setupFooter(final UserInfo info) {
        RelativeLayout footerContainer = (RelativeLayout) findViewById(getResources().getIdentifier("layout_eltetec_ticket_footer_container", "id", getPackageName()));
        // info and its spec must be non-null. The footer color fills the whole footer container.
        footerContainer.setBackgroundColor(info.getSpec().getFooterColor());

        LinearLayout footerLogo = (LinearLayout) findViewById(getResources().getIdentifier("layout_eltetec_footer_logo", "id", getPackageName()));
        if (!TextUtils.isEmpty(info.getSpec().getFooterLinkUrl()) && (info.getSpec().getFooterLinkUrl().startsWith("https://") || info.getSpec().getFooterLinkUrl().startsWith("http://"))) {
            footerLogo.setOnClickListener(new ClickListener() {
                @Override
                public void onClicked(final View view) {
                    // The URL is read again at click time and opened with a VIEW intent.
                    Uri uri = Uri.parse(info.getSpec().getFooterLinkUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }

        TextView textTitleTicketFooter = (TextView) findViewById(getResources().getIdentifier("text_eltetec_footer_title", "id", getPackageName()));
        // An empty footer title keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(info.getSpec().getFooterTitle())) {
            textTitleTicketFooter.setText(info.getSpec().getFooterTitle());
        }

        LinearLayout footerQuestion = (LinearLayout) findViewById(getResources().getIdentifier("layout_eltetec_footer_question", "id", getPackageName()));
        footerQuestion.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(final View view) {
                // The contact screen receives the same UserInfo under the userInfo extra.
                Intent intent = new Intent(StandardActivity.this, EltetecContactActivity.class);
                intent.putExtra("userInfo", info);
                startActivity(intent);
            }
        });
    }

    protected void setPermissionCallback(TaskCallback callback) {
        permissionCallback = callback;
    }


    protected void showToastText(String text, int duration) {
        try {
            Toast.makeText(this, text, duration).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SDK 권한 요청 루틴
     *
     * @param permissions 요청 권한 배열값
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void requestPermissionsChecked(ArrayList<String> permissions, TaskCallback listener) {
        Logger.logInfo(TAG, "requestPermission : size=" + permissions.size());

        setPermissionCallback(listener);

        // Only permissions not yet granted are requested. For example, passing two permissions of
        // which one is already granted leaves one permission in the list.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < permissions.size(); i++) {
            int per = checkSelfPermission(permissions.get(i));//이미 승인 했는지 체크
            if (per != PackageManager.PERMISSION_GRANTED) {//이미 승인 했다면 PackageManager.PERMISSION_GRANTED 리턴
                list.add(permissions.get(i));
            }
        }
        Logger.logInfo(TAG, "current permission size=" + list.size());

        if (list.size() > 0) {
            final String[] pList = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                pList[i] = list.get(i);
            }

            // A stored terms agreement skips the dialog. Otherwise Accept leads to the system
            // request, and Reject reports onSuccess without asking the system.
            boolean hasAccepted = CacheStore.getInstance().getBoolean2(this, "offerwall_terms_agree_key", false);
            if (hasAccepted) { //약관동의를 받았을 경우 바로 권한 요청
                // Request code 0 is the code that onRequestPermissionsResult checks for.
                requestPermissions(pList, 0);//  Activity의 onRequestPermissionsResult 호출됨
            } else {
                AlertDialogHelper helper = new AlertDialogHelper(StandardActivity.this, new DialogListener() {
                    @Override
                    public void onPositive() {
                        requestPermissions(pList, 0);//  Activity의 onRequestPermissionsResult 호출됨
                    }

                    @Override
                    public void onNegative() {
                        permissionCallback.onSuccess();
                    }
                });
                try {
                    // When the activity is finishing, no dialog shows and the callback is never
                    // called.
                    if (!isFinishing()) {
                        helper.showMessageDialogWithNegative(0,
                                getResources().getIdentifier("eltetec_offerwall_agree", "string", getPackageName()),
                                getResources().getIdentifier("eltetec_offerwall_accept", "string", getPackageName()),
                                getResources().getIdentifier("eltetec_offerwall_reject", "string", getPackageName()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            permissionCallback.onFailure();//해당 권한을 이미 모두 승인함
        }
    }

    /**
     * 네트워크 상태 체크
     *
     * @return 네트워크 연결 true or false
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                boolean isWifi = false;
                boolean isMobile = false;
                if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    Logger.logInfo(TAG, "checkForNetwork : wifi activated");
                    isWifi = true;
                }
                if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Logger.logInfo(TAG, "checkForNetwork : mobile activated");
                    isMobile = true;
                }
                // Only Wi-Fi or mobile counts as available. Any other active type, such as
                // Ethernet, returns false, and so does having no active network.
                if (isWifi || isMobile)
                    return true;
            }
        }
        Logger.logDebug(TAG, "checkForNetwork : wifi and mobile deactivated");
        return false;
    }

    /**
     * 패키지 미설치 여부 확인
     *
     * @param pkgName 확인할 패키지명
     * @return 미설치 여부 true or false
     */
    protected boolean isPackageMissing(String pkgName) {
        boolean missing = true;

        // Null or the literal text "null" counts as missing without a lookup. Otherwise
        // getPackageInfo throws NameNotFoundException for an absent package, and missing stays
        // true.
        if (pkgName != null && !pkgName.equals("null")) {
            PackageManager pm = getPackageManager();
            try {
                pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
                missing = false;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            Logger.logVerbose(TAG, "isNotInstalled : " + pkgName + ", result=" + missing);
        } else {
            missing = true;
        }

        return missing;
    }

    /**
     * Does nothing until a progress dialog has been created.
     */
    protected void dismissProgress() {
        try {
            if (progressHelper != null) {
                progressHelper.dismissProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showProgress() {
        try {
            // A finishing activity gets no progress dialog. The dialog is not cancelable, and
            // ProgressHelper ignores a second call while one is visible.
            if (!isFinishing()) {
                if (progressHelper == null) {
                    progressHelper = new ProgressHelper(StandardActivity.this);
                }
                progressHelper.showDefaultProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // the names the subclasses call these helpers by
    protected void showToast(int resId, int duration) { showToastResource(resId, duration); }
    protected void showToast(String text, int duration) { showToastText(text, duration); }
    protected void showToastById(int resId, int duration) { showToastResource(resId, duration); }
    protected void showToastMessage(String text, int duration) { showToastText(text, duration); }
    protected void showMessage(int resId, int duration) { showToastResource(resId, duration); }
    protected void showMessage(String text, int duration) { showToastText(text, duration); }
    protected void showLoading() { showProgress(); }
    protected void dismissLoading() { dismissProgress(); }
    protected void hideProgress() { dismissProgress(); }
    protected void setHeader(int color, String title) { setupTicketHeader(color, title); }
    protected void setTitleBar(int color, String title) { setupTicketHeader(color, title); }
    protected void setupTitle(int color, String title) { setupTicketHeader(color, title); }
    protected void applyUserInfo(UserInfo info) { setupFooter(info); }

    /**
     * 화면 종료
     */
    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish so the exit transition is switched off. Subclasses switch off
        // the entry transition in their onCreate.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logInfo(TAG, "onDestroy");
        try {
            // Dismissing here keeps the progress dialog's window from outliving the activity.
            dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 사용자의 권한 요청 결과 리스너
     *
     * @param requestCode  호출시 요청 코드
     * @param permissions  호출시 권한 값들
     * @param grantResults 사용자의 응답 결과 배열값
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.logInfo(TAG, "onRequestPermissionResult : requestCode=" + requestCode + ", permission length=" + permissions.length + ", grantResult length=" + grantResults.length);

        // Starts false, so an unknown request code or an empty grant array counts as denied. The
        // system sends an empty array when the request is interrupted.
        boolean result = false;

        if (requestCode == 0 && grantResults.length > 0) {

            result = true;
            // A single non-granted entry is enough to deny. For example, GRANTED followed by
            // DENIED ends false and reports onSuccess.
            for (int n : grantResults) {
                if (n != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
            }
        }

        // onFailure here means all permissions were granted, the same meaning it has in
        // requestPermissionsChecked when nothing needed to be asked.
        if (result) {
            Logger.logInfo(TAG, "permission accepted");
            permissionCallback.onFailure();
        } else {
            Logger.logDebug(TAG, "permission denied");
            permissionCallback.onSuccess();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
