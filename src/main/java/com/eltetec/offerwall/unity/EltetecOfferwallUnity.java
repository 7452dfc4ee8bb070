package com.eltetec.offerwall.unity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.logging.Logger;

/**
 * Unity-facing wrapper that relays offerwall state to a listener through three broadcast actions;
 * receiver registration happens only in init and is undone by release.
 */
public class EltetecOfferwallUnity {
    private static final String LOG_TAG = EltetecOfferwallUnity.class.getSimpleName();
    public static final String OFFERWALL_SUCCESS_BROADCAST = "com.eltetec.offerwall.action.ELTETEC_OFFERWALL_SUCCESS";
    public static final String OFFERWALL_ERROR_BROADCAST = "com.eltetec.offerwall.action.ELTETEC_OFFERWALL_ERROR";
    public static final String OFFERWALL_CLOSED_BROADCAST = "com.eltetec.offerwall.action.ELTETEC_OFFERWALL_CLOSED";

    /**
     * EltetecOfferwallUnityListener : 오퍼월의 실행상태 및 상태값 전달 Callback
     */
    private EltetecOfferwallUnityListener listener;

    /**
     * Activity : 오퍼월이 실행 중인 Activity
     */
    private Activity activity;

    public EltetecOfferwallUnity(Activity activity, EltetecOfferwallUnityListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private BroadcastReceiver offerwallReceiver;
    /**
     * 오퍼월 상태를 전달받는 BroadcastReceiver 를 Activity 에 등록
     */
    private void registerReceiver() {
        try {
            // The null check makes repeated init calls register one receiver only; a second
            // registration would deliver each broadcast twice.
            if (offerwallReceiver == null) {
                IntentFilter offerwallFilter = new IntentFilter();
                offerwallFilter.addAction(OFFERWALL_SUCCESS_BROADCAST);
                offerwallFilter.addAction(OFFERWALL_ERROR_BROADCAST);
                offerwallFilter.addAction(OFFERWALL_CLOSED_BROADCAST);
                offerwallReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try {
                            // Actions other than the three filtered ones, or a null action, are
                            // ignored without calling the listener.
                            if (intent != null && intent.getAction() != null) {
                                if (intent.getAction().equals(OFFERWALL_SUCCESS_BROADCAST)) {
                                    Logger.info(LOG_TAG, "onReceive : " + OFFERWALL_SUCCESS_BROADCAST);
                                    if (listener != null) {
                                        listener.onOfferwallLoadComplete();
                                    }
                                } else if (intent.getAction().equals(OFFERWALL_ERROR_BROADCAST)) {
                                    Logger.info(LOG_TAG, "onReceive : " + OFFERWALL_ERROR_BROADCAST);
                                    if (listener != null) {
                                        listener.onOfferwallLoadError();
                                    }
                                } else if (intent.getAction().equals(OFFERWALL_CLOSED_BROADCAST)) {
                                    Logger.info(LOG_TAG, "onReceive : " + OFFERWALL_CLOSED_BROADCAST);
                                    if (listener != null) {
                                        listener.onOfferwallClosed();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                // Registered on the stored Activity, so release must run before that Activity goes
                // away or the receiver stays attached to it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.registerReceiver(offerwallReceiver, offerwallFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    activity.registerReceiver(offerwallReceiver, offerwallFilter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity 에 등록된 BroadcastReceiver 해제
     */
    private void unregisterReceiver() {
        try {
            if (null != offerwallReceiver) {
                activity.unregisterReceiver(offerwallReceiver);
                // Cleared after unregistering so a later init can register again and a second
                // release does nothing.
                offerwallReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 오퍼월 초기화
     *
     * @param pubkey  발급받은 pubkey
     * @param userkey 앱사 측에서 유저를 구분하기 위해 채번한 userkey
     */
    public void init(String pubkey, String userkey) {
        Logger.debug(LOG_TAG, "init : p=" + pubkey + ", u=" + userkey);
        // With a null activity or an empty key nothing is registered or initialised, and no error
        // reaches the listener here; the failure shows up only when startOfferwall is called.
        if (activity != null
                && !TextUtils.isEmpty(pubkey)
                && !TextUtils.isEmpty(userkey)) {
            // The receiver is registered before the SDK init so broadcasts sent during init are
            // not missed.
            registerReceiver();
            EltetecOfferwall.getInstance().init(activity, pubkey, userkey);
        }
    }

    /**
     * 앱 종료시 사용하셔야 합니다.
     * 필수는 아니나 미사용시 BroadcastReceiver 가 남아있습니다.
     */
    public void release() {
        Logger.debug(LOG_TAG, "release");
        // Safe to call without a prior init, because unregisterReceiver skips a null receiver.
        unregisterReceiver();
    }

    /**
     * 오퍼월 - 1:1 문의하기
     *
     * @param top true :상단, false : 하단
     */
    public void setContactPositionTop(boolean top) {
        Logger.debug(LOG_TAG, "setContactPositionTop : " + top);
        EltetecOfferwall.getInstance().setContactPositionTop(top);
    }

    /**
     * 오퍼월 - 전체화면 설정
     *
     * @param offerwallFullScreen true :전체, false : 일부정도
     */
    public void setOfferwallFullScreen(boolean offerwallFullScreen) {
        Logger.debug(LOG_TAG, "setOfferwallFullScreen : " + offerwallFullScreen);
        EltetecOfferwall.getInstance().setOfferwallFullScreen(offerwallFullScreen);
    }

    /**
     * 오퍼월 리스트 스타일 설정
     *
     * @param style 설정하고자 하는 스타일
     */
    public void setOfferwallType(int style) {
        Logger.debug(LOG_TAG, "setOfferwallType : " + style);
        EltetecOfferwall.getInstance().setOfferwallType(style);
    }

    /**
     * 오퍼월 엑티비티 실행시 오퍼월 고정 세로 모드로 변경
     *
     * @param useFixedOrientation
     *                            <p>
     *                            true : 오퍼월 엑티비티 실행시 세로 모드
     *                            false : 앱에서 설정된 방향 그대로 유지
     */
    public void setOrientationPortrait(boolean useFixedOrientation) {
        Logger.debug(LOG_TAG, "setOrientationPortrait : " + useFixedOrientation);
        EltetecOfferwall.getInstance().setOrientation(useFixedOrientation);
    }

    /**
     * TOP 최상단 이동 버튼
     *
     * @param showMoveTopButton : 버튼 표시 여부
     */
    public void setShowMoveTopButton(boolean showMoveTopButton) {
        EltetecOfferwall.getInstance().setShowMoveTopButton(showMoveTopButton);
    }

    /**
     * 권한요청 화면 표시
     *
     * @param showPermissionPopup
     *                            <p>
     *                            - false 선언 : 권한 요청 팝업 노출 안함
     *                            <p>
     *                            - true 선언 : 권한 요청 팝업 노출
     */
    public void setShowPermissionPopup(boolean showPermissionPopup) {
        Logger.debug(LOG_TAG, "setShowPermissionPopup : " + showPermissionPopup);
        EltetecOfferwall.getInstance().setShowPermissionPopup(showPermissionPopup);
    }

    /**
     * 탭 타입 설정
     *
     * @param needTabType : 탭 타입 사용 여부
     */
    public void setTabType(boolean needTabType) {
        EltetecOfferwall.getInstance().setTabType(needTabType);
    }

    /**
     * 토스트 메시지 표시
     *
     * @param message 표시할 메시지
     */
    public void showMessage(String message) {
        try {
            if (activity != null && !TextUtils.isEmpty(message)) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 오퍼월 실행
     */
    public void startOfferwall() {
        Logger.debug(LOG_TAG, "startOfferwall - start");
        // Checks the keys held by the shared EltetecOfferwall instance rather than this wrapper,
        // so an init made through another wrapper also counts.
        if (activity != null
                && !TextUtils.isEmpty(EltetecOfferwall.getInstance().getUserInfo().getPubkey())
                && !TextUtils.isEmpty(EltetecOfferwall.getInstance().getUserInfo().getUserkey())
                && listener != null) {
            EltetecOfferwall.getInstance().startEltetecOfferwallActivityUnity(activity, listener);
        } else {
            if (listener != null) {
                // Reports failure as a load error, then releases the receiver, so a later start
                // needs init to be called again.
                listener.onOfferwallLoadError();
            }
            release();
        }
    }
}
