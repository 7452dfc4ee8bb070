/*
 * Runs before the offerwall is used. It obtains the terms agreement when the user spec requires
 * it, then runs DeviceIdTask and closes itself when the task reports back. The agreement is stored
 * under offerwall_terms_agree_key in CacheStore, and StandardActivity reads the same key before it
 * asks for runtime permissions. Missing user info, a rejection or a failed task end the screen
 * through finishRejected. A successful task ends it through finishAccepted.
 */
package com.eltetec.offerwall.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.eltetec.offerwall.callback.TaskCallback;
import com.eltetec.offerwall.dialog.alert.AlertDialogHelper;
import com.eltetec.offerwall.dialog.alert.DialogListener;
import com.eltetec.offerwall.identity.DeviceIdTask;
import com.eltetec.offerwall.callback.TaskCallback;
import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.storage.CacheStore;
import com.eltetec.offerwall.model.user.UserInfo;

import java.util.ArrayList;

/**
 *
 * 앱에 처음 진입할 때 사용자 약관동의를 받고 정보 수집 작업을 실행
 */
public class EltetecPermissionActivity extends StandardActivity {

    private static final String TAG3 = EltetecPermissionActivity.class.getSimpleName();

    private UserInfo userInfo;

    /**
     * 정보 수집 작업 결과 리스너
     */
    private TaskCallback resultListener = new TaskCallback() {
        @Override
        public void onFailure() {
            Logger.logDebug(TAG3, "resultListener : fail");

            // On failure the user sees a toast before the screen closes. On success the screen
            // closes without a message.
            showToastResource(getResources().getIdentifier("eltetec_offerwall_info_not_found", "string", getPackageName()), Toast.LENGTH_SHORT);
            finishRejected();
        }

        @Override
        public void onSuccess() {
            Logger.logInfo(TAG3, "resultListener : success");

            finishAccepted();
        }
    };

    /**
     * 화면 보여줌
     *
     * @param savedInstanceState 액티비티 상태
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logInfo(TAG3, "onCreate");

        overridePendingTransition(0, 0);

        // Only UserInfo is restored. A bad intent extra prints its trace and leaves userInfo null.
        if (savedInstanceState != null) {
            userInfo = (UserInfo) savedInstanceState.getSerializable("userInfo");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                try {
                    userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A null spec is rejected as well, since every step below reads it.
        if (userInfo == null || userInfo.getSpec() == null) {
            showToastResource(getResources().getIdentifier("not_found_user_info", "string", getPackageName()), Toast.LENGTH_SHORT);
            finishRejected();
            return;
        }

        if (userInfo.getSpec().isFullscreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The orientation lock is applied only up to API level N (24). On newer versions this
        // screen leaves the orientation unchanged.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            if (userInfo.getSpec().isPortrait()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

        setContentView(getResources().getIdentifier("activity_eltetec_permission", "layout", getPackageName()));

        // The flag is read with a default of false, so on a first run the branch below decides
        // between asking the user and implicit agreement.
        boolean agreed = CacheStore.getInstance().getBoolean2(this, "offerwall_terms_agree_key", false);
		if (!agreed) {
            // For example, with terms required and no stored flag, the dialog shows. Accept stores
            // true and starts the task, and Reject stores false and finishes.
            if (userInfo.getSpec().isTermsRequired()) { //1. 약관동의 먼저 받음
                try {
                    AlertDialogHelper helper = new AlertDialogHelper(EltetecPermissionActivity.this,
                            new DialogListener() {
                                @Override
                                public void onPositive() {
                                    Logger.logInfo(TAG3, "onPositive");
                                    saveTermsAgreed(true);

                                    startSetupTask();
                                }

                                @Override
                                public void onNegative() {
                                    Logger.logInfo(TAG3, "onNagative");
                                    saveTermsAgreed(false);

                                    finishRejected();
                                }
                            });
                    // A finishing activity shows no dialog, and in that case no task starts
                    // either.
                    if (!isFinishing()) {
                        helper.showMessageDialogWithNegative(0,
                                getResources().getIdentifier("eltetec_offerwall_agree", "string", getPackageName()),
                                getResources().getIdentifier("eltetec_offerwall_accept", "string", getPackageName()),
                                getResources().getIdentifier("eltetec_offerwall_reject", "string", getPackageName()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else { //2. 별도 약관 설정이 없을경우 암시적 약관동의
                saveTermsAgreed(true);

                startSetupTask();
            }
        } else { //이미 약관동의 받음
            startSetupTask();
        }
    }

    /**
     * 정보 수집 작업 실행
     */
    private void startSetupTask() {
        // The task reports to resultListener, and each of its callbacks ends this activity.
        DeviceIdTask deviceIdTask = new DeviceIdTask(this, resultListener);
        deviceIdTask.execute();
    }

    /**
     * 정보 수집 성공 시 화면 종료
     */
    private void finishAccepted() {
        finish();
    }

    /**
     * 거절 또는 실패 시 화면 종료
     */
    private void finishRejected() {
        finish();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPhonePermission() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);

        requestPermissionsChecked(permissions, new TaskCallback() {
            @Override
            public void onFailure() {
                Logger.logInfo(TAG3, "onAccepted");
                saveTermsAgreed(true);

                startSetupTask();
            }

            @Override
            public void onSuccess() {
                Logger.logInfo(TAG3, "onDenied");
                saveTermsAgreed(false);

                finishRejected();
            }
        });
    }

    /**
     * A rejection is stored as false, which reads the same as unset, so the terms dialog shows
     * again on the next run.
     */
    private void saveTermsAgreed(boolean val) {
        CacheStore.getInstance().putBoolean(EltetecPermissionActivity.this, "offerwall_terms_agree_key", val);
    }

    /**
     * 화면회전 등으로 액티비티가 파괴되기전에 데이터를 임시 저장
     *
     * @param savedInstanceState 저장 객체
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        try {
            if (userInfo != null) {
                savedInstanceState.putSerializable("userInfo", userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
