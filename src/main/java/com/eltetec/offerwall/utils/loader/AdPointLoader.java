/*
 * Fetches the per-ad coin values for a pubkey from the offerwall server and delivers them to an
 * EltetecAdPointListener. requestAdPoint sends the pubkey with os_flag "1" through an ApiRequest.
 * A response body goes to parseResponse, while a network error goes straight to
 * notifyListener(null). notifyListener replaces any null with four zero values, so a success, a
 * nonzero status, bad JSON and a network error all end in the same onReceivePoint call.
 */
package com.eltetec.offerwall.utils.loader;

import android.content.Context;

import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.utils.point.EltetecAdPointInfo;
import com.eltetec.offerwall.utils.point.EltetecAdPointListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPointLoader {
    private static final String LOG_TAG = "c";
    private final Context context;
    private final EltetecAdPointListener listener;

    public AdPointLoader(Context context, EltetecAdPointListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 인터넷 연결에 대한 데이터 전달
     *
     * @param eltetecAdPointInfo : 응답 파라미터 데이터
     */
    private void notifyListener(EltetecAdPointInfo eltetecAdPointInfo) {
        if (listener != null) {
            if (eltetecAdPointInfo == null) {
                // With no data the listener still gets a result: four zero coin values, the same
                // shape a success has.
                eltetecAdPointInfo = new EltetecAdPointInfo(0, 0, 0, 0);
            }
            listener.onReceivePoint(eltetecAdPointInfo);
        }
    }

    /**
     * 배너포인트 리스트 요청값 파싱
     *
     * @param json : 응답값
     */
    private void parseResponse(String json) {
        Logger.debug(LOG_TAG, "json=" + json);
        try {
            JSONObject object = new JSONObject(json);
            // Only status 0 counts as success, so {"status":1} yields four zeros. A missing status
            // or ad_coin key throws JSONException, which is reported the same way.
            if (object.getInt("status") == 0) {
                EltetecAdPointInfo eltetecAdPointInfo = new EltetecAdPointInfo(
                        object.getInt("ad_coin1"),
                        object.getInt("ad_coin2"),
                        object.getInt("ad_coin3"),
                        object.getInt("ad_coin4")
                );
                notifyListener(eltetecAdPointInfo);
            } else {
                notifyListener(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyListener(null);
        }
    }

    /**
     * 유저 정보 전달하면 배너포인트 리스트 응답값을 파싱
     *
     * @param p : 발급받은 pubkey값
     */
    public void requestAdPoint(final String p) {
        ApiRequest apiRequest = new ApiRequest(context, new ApiResponseListener() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.error(LOG_TAG, "volley : error");
                notifyListener(null);
            }
        });

        apiRequest.setEndpoint("api/lpoint/adPoint");

        Map<String, String> map = new HashMap<>();
        map.put("pubkey", p);
        map.put("os_flag", "1");

        apiRequest.setParams(map);
        apiRequest.send();
    }
}
