package com.eltetec.offerwall.unity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.utils.loader.EltetecOfferwallPointListener;

/**
 * Unity-facing wrapper for point queries and point use; failures before a request is made are
 * reported as the listener's error string.
 */
public class EltetecOfferwallUnityPoint {
    private static final String LOG_TAG = EltetecOfferwallUnityPoint.class.getSimpleName();
    /**
     * EltetecOfferwallPointListener : 포인트 상태값 및 값 전달 Callback
     */
    private EltetecOfferwallPointListener listener;

    /**
     * Activity : 오퍼월이 실행 중인 Activity
     */
    private Activity activity;

    private EltetecOfferwall offerwall;

    public EltetecOfferwallUnityPoint(Activity activity, EltetecOfferwallPointListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Caches the shared EltetecOfferwall instance on first use; getPoint and usePoint call this
     * too, so they work without init having run here.
     */
    private void initOfferwall() {
        if (offerwall == null) {
            offerwall = EltetecOfferwall.getInstance();
        }
    }


    /**
     * 오퍼월 초기화
     * @param pubkey  발급받은 pubkey
     * @param userkey 앱사 측에서 유저를 구분하기 위해 채번한 userkey
     */
    public void init(String pubkey, String userkey) {
        Logger.debug(LOG_TAG, "init : p=" + pubkey + ", u=" + userkey);
        if (activity != null
                && !TextUtils.isEmpty(pubkey)
                && !TextUtils.isEmpty(userkey)) {
            initOfferwall();
            offerwall.init(activity, pubkey, userkey);
        }
    }

    /**
     * 토스트 메시지 표시
     * @param message 표시할 메시지
     */
    public void showMessage(String message) {
        Logger.debug(LOG_TAG, "showMessage : " + message);
        if (activity != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 유저 포인트 요청
     */
    public void getPoint() {
        Logger.debug(LOG_TAG, "getPoint");
        initOfferwall();
        // Keys are read from the shared instance, so an init from any wrapper satisfies this
        // check.
        if (activity != null
                && !TextUtils.isEmpty(offerwall.getUserInfo().getPubkey())
                && !TextUtils.isEmpty(offerwall.getUserInfo().getUserkey())
                && listener != null) {
            offerwall.getPoint(activity, listener);
        } else {
            if (listener != null) {
                // With a null listener a failed precondition is silent, since there is nobody to
                // tell.
                listener.onErrorReceivePoint("Offerly uninitialized");
            }
        }
    }

    /**
     * 포인트 사용 요청
     * @param useEltetecPoint 사용요청한 포인트
     */
    public void usePoint(int useEltetecPoint) {
        Logger.debug(LOG_TAG, "usePoint : " + useEltetecPoint);
        initOfferwall();
        if (activity != null
                && !TextUtils.isEmpty(offerwall.getUserInfo().getPubkey())
                && !TextUtils.isEmpty(offerwall.getUserInfo().getUserkey())
                && listener != null) {
            // The amount is passed through unchecked here; zero or negative values are left to the
            // SDK and the server.
            offerwall.usePoint(activity, useEltetecPoint, listener);
        } else {
            if (listener != null) {
                listener.onErrorResultPoint("Offerly uninitialized");
            }
        }
    }
}
