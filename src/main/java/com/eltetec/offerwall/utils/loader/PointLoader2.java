/*
 * Reads the user's point total and deducts points through two server requests, reporting results
 * to an EltetecOfferwallPointListener. Both requests send only "pubkey" and "usrkey", and the
 * deduction adds "minus_point". A reply with code 0 delivers an integer, and any other code
 * delivers the server's "msg". Unreadable JSON or a network failure delivers a text from the host
 * app's string resources. The listener is called without a null check.
 */
package com.eltetec.offerwall.utils.loader;

import android.content.Context;

import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.logging.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PointLoader2 {

    private static final String logTag = "i";
    private Context context;
    private EltetecOfferwallPointListener listener;

    public PointLoader2(Context context,EltetecOfferwallPointListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * For example, minusPoint 50 is sent as "minus_point" = "50"; the value is not range-checked
     * here.
     */
    private Map<String, String> buildMinusParams(UserInfo userInfo, int minusPoint) {
        Map<String, String> params = buildParams(userInfo);
        params.put("minus_point", String.valueOf(minusPoint));
        return params;
    }

    /**
     * Code 0 needs "total_point" and any other code needs "msg". If the needed field is missing,
     * the JSON error text is reported instead.
     */
    private void parsePoint(final String json) {
        Logger.debug(logTag,"parsePoint : json="+json);
        JSONObject jsonObject;
        int totalPoint;

        try {
            jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                totalPoint = jsonObject.getInt("total_point");
                listener.onReceivePoint(totalPoint);
            } else {
                String msg = jsonObject.getString("msg");
                listener.onErrorReceivePoint(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The error text is looked up by resource name at runtime, so the host app must define
            // the string "eltetec_error_json". If it is missing, the identifier is 0 and getString
            // throws.
            listener.onErrorReceivePoint(context.getString(context.getResources()
                    .getIdentifier("eltetec_error_json","string",context.getPackageName())));
        }
    }

    /**
     * A new map on every call, so buildMinusParams can add to it without touching shared state.
     */
    private Map<String, String> buildParams(UserInfo userInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("pubkey", userInfo.getPubKey());
        params.put("usrkey", userInfo.getUserKey());
        return params;
    }

    /**
     * Works like parsePoint for the deduction reply: "remind_point" goes to onResultPoint and
     * failures go to onErrorResultPoint.
     */
    private void parseUsePoint(String json) {
        Logger.debug(logTag,"parseUsePoint : json="+json);
        JSONObject jsonObject;
        int remindPoint;

        try {
            jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                remindPoint = jsonObject.getInt("remind_point");
                listener.onResultPoint(remindPoint);
            } else {
                String msg = jsonObject.getString("msg");
                listener.onErrorResultPoint(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onErrorResultPoint(context.getString(context.getResources()
                    .getIdentifier("eltetec_error_json","string",context.getPackageName())));
        }
    }


    /**
     * Posts to "offer_total_point"; every outcome reaches onReceivePoint or onErrorReceivePoint.
     */
    public void requestTotalPoint(final UserInfo userInfo){
        ApiRequest request = new ApiRequest(context, new ApiResponseListener() {
            @Override
            public void onResponse(String json) {
                parsePoint(json);
            }

            @Override
            public void onError(int statusCode, String error) {
                Logger.error(logTag,"volley : error");
                // Network failures use the "eltetec_error_network" string resource, which is
                // resolved by name in the same way as the JSON error text.
                listener.onErrorReceivePoint(context.getString(context.getResources()
                        .getIdentifier("eltetec_error_network","string",context.getPackageName())));
            }
        });
        request.setEndpoint("offer_total_point");
        request.setParams(buildParams(userInfo));
        request.send();
    }

    /**
     * Posts to "offer_point_minus"; every outcome reaches onResultPoint or onErrorResultPoint.
     */
    public void requestUsePoint(final UserInfo userInfo,int minusPoint){
        ApiRequest request = new ApiRequest(context, new ApiResponseListener() {
            @Override
            public void onResponse(String json) {
                parseUsePoint(json);
            }

            @Override
            public void onError(int statusCode, String error) {
                Logger.error(logTag,"volley : error");
                listener.onErrorResultPoint(context.getString(context.getResources()
                        .getIdentifier("eltetec_error_network","string",context.getPackageName())));
            }
        });
        request.setEndpoint("offer_point_minus");
        request.setParams(buildMinusParams(userInfo,minusPoint));
        request.send();
    }


}
