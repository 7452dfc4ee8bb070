package com.eltetec.offerwall.utils.loader;

import android.content.Context;

import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.model.point.BarcodeInfo;
import com.eltetec.offerwall.model.point.PointInfo;
import com.eltetec.offerwall.model.user.UserInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 오퍼월 API 연동하는 곳
 * 서버로 부터 응답값을 받는 순간 파싱하는 곳으로 넘겨주기 위한 부분
 */
public class PointLoader {
    private static final String LOG_TAG = "d";
    private Context context;
    private PointListener listener;

    /**
     * 인터넷 연결에 대한 데이터 전달 인터페이스
     */
    public interface PointListener {
        void onBarcodeLoaded(BarcodeInfo barcodeInfo);

        void onPointInfoLoaded(PointInfo pointInfo);

        /**
         * 응답 파라미터 에러
         * API가 호출되고 응답값을 가져오는데 있어 에러가 발생되었을 때 호출되는 메소드
         *
         * @param code    실패에 대한 상태코드
         * @param message 확장 메시지
         */
        void onError(int code, String message);
    }

    /**
     * 오퍼월 API 연동하는 곳
     * 서버로 부터 응답값을 받는 순간 파싱하는 곳으로 넘겨주기 위한 부분
     *
     * @param context  : 현재 화면 context
     * @param listener : 인터넷 연결에 대한 데이터 전달 인터페이스
     */
    public PointLoader(Context context, PointListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 바코드 요청 초기화/파싱/요청한 곳으로 리스너를 통해서 전달
     *
     * @param response : 응답 파라미터 데이터
     */
    private void parseBarcodeResponse(String response) {
        Logger.debug(LOG_TAG, "json=" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int responseCode = jsonObject.getInt("code");
            if (responseCode == 0) {
                // A response code of 0 means success; any other code is passed to onError with the
                // server's "msg".
                BarcodeInfo barcodeInfo = new BarcodeInfo();
                barcodeInfo.setBarcodeUrl(jsonObject.getString("barcode_url"));
                barcodeInfo.setRemindPoint(jsonObject.getInt("remind_point"));
                listener.onBarcodeLoaded(barcodeInfo);
            } else {
                // If "msg" is missing, the resulting JSONException is caught below and reported as
                // 1007, so the server's own code is lost.
                String msg = jsonObject.getString("msg");
                listener.onError(responseCode, msg);
            }
        } catch (JSONException e) {
            // 1007 means a parse failure; 1008 covers any other runtime exception, such as the
            // listener being null.
            e.printStackTrace();
            listener.onError(1007, null);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(1008, null);
        }
    }

    /**
     * 포인트정보 초기화 / 파싱 / 요청한 곳으로 리스너를 통해서 전달
     *
     * @param response : 응답값
     */
    private void parsePointInfoResponse(String response) {
        Logger.debug(LOG_TAG, "json=" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int responseCode = jsonObject.getInt("code");
            if (responseCode == 0) {
                PointInfo pointInfo = new PointInfo();
                // The server field is spelled "usrkey", not "userkey".
                pointInfo.setUserkey(jsonObject.getString("usrkey"));
                pointInfo.setSumPoint(jsonObject.getInt("sum_point"));
                pointInfo.setPointUnit(jsonObject.getString("point_unit"));
                pointInfo.setDesc1(jsonObject.getString("desc1"));
                pointInfo.setDesc2(jsonObject.getString("desc2"));
                listener.onPointInfoLoaded(pointInfo);

            } else {
                String msg = jsonObject.getString("msg");
                listener.onError(responseCode, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(1007, null);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(1008, null);
        }
    }

    /**
     * 포인트정보 요청
     *
     * @param userInfo2 : 유저정보
     */
    public void requestPointMainInfo(UserInfo userInfo2) {
        ApiRequest apiRequest = new ApiRequest(context, new ApiResponseListener() {
            @Override
            public void onResponse(String response) {
                parsePointInfoResponse(response);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.error(LOG_TAG, "volley : error");
                if (listener != null) {
                    listener.onError(1001, null);
                }
            }
        });

        apiRequest.setEndpoint("api/tcoin/point_main_info");
        apiRequest.setParams(userInfo2.getParams());
        apiRequest.send();
    }

    /**
     * 포인트 사용 요청
     *
     * @param userInfo2  : 유저정보
     * @param minusPoint : 사용요청한 포인트
     */
    public void requestUsePoint(UserInfo userInfo2, int minusPoint) {
        ApiRequest apiRequest = new ApiRequest(context, new ApiResponseListener() {
            @Override
            public void onResponse(String response) {
                // Point use returns a barcode, so its response is read by the barcode parser.
                parseBarcodeResponse(response);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.error(LOG_TAG, "volley : error");
                if (listener != null) {
                    listener.onError(1001, null);
                }
            }
        });

        apiRequest.setEndpoint("api/tcoin/point_use_buy");
        Map<String, String> param = userInfo2.getParams();
        // Changes the map returned by getParams in place; if that map is shared, minus_point stays
        // in it for later requests.
        param.put("minus_point", String.valueOf(minusPoint));
        apiRequest.setParams(param);
        apiRequest.send();
    }
}
