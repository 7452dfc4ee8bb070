/*
 * Sends the mini offer, attempt and completion requests for an AdItem and turns each reply into an
 * OfferActionCallback call. Every request method builds its own ApiRequest. Its listener either
 * passes the text to a parser or reports a network failure with status 1001. The parsers treat
 * code 0 as success and any other code as a server error carrying that code and "msg". Unreadable
 * JSON is reported as status 1007. Completion failures go through onAttpError, the same as attempt
 * failures.
 */
package com.eltetec.offerwall.utils.loader;

import android.content.Context;

import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.model.offer.AdItem;
import com.eltetec.offerwall.logging.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferActionLoader {

    private static final String logTag = "h";

    private Context context;

    /**
     * Receives every result. It is null-checked only on the network error paths; the parsers call
     * it directly.
     */
    private OfferActionCallback callback;

    public OfferActionLoader(Context context, OfferActionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public interface OfferActionCallback {
        void onError(int status,String error);
        void onAttpSuccess(AdItem adItem,String customUrl);
        void onAttpError(AdItem adItem,int status,String error);
        void onMiniResult(String json);
        void onCompSuccess(AdItem adItem, String msg);
    }

    /**
     * Puts the offer's key under "appkey" in the map returned by getRequestParams, replacing any
     * value already there.
     */
    private Map<String, String> buildParams(UserInfo userInfo, final String key) {
        Map<String, String> params = userInfo.getRequestParams(context);
        params.put("appkey", key);
        return params;
    }

    /**
     * Code 0 needs "custom_url" and any other code needs "msg". A missing field, a missing "code"
     * or invalid JSON all end in onAttpError with 1007 and a null message.
     */
    private void parseAttpResult(String json, AdItem adItem) {
        Logger.debug(logTag, "json="+json);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                String customUrl = jsonObject.getString("custom_url");
                callback.onAttpSuccess(adItem,customUrl);
            } else {
                String msg = jsonObject.getString("msg");
                callback.onAttpError(adItem,code, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onAttpError(adItem,1007,null);
        }
    }

    /**
     * Unlike the attempt reply, "msg" is optional on success, so {"code":0} reaches onCompSuccess
     * with a null message. A non-zero code still needs "msg", or the outer catch reports 1007.
     */
    private void parseCompResult(String json,AdItem adItem) {
        Logger.debug(logTag, "json="+json);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 0) {

                String msg;
                try {
                    msg = jsonObject.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg = null;
                }

                callback.onCompSuccess(adItem,msg);
            } else {
                String msg = jsonObject.getString("msg");
                callback.onAttpError(adItem,code, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onAttpError(adItem,1007,null);
        }
    }

    /**
     * The reply is not parsed here; the raw JSON goes to onMiniResult. Only the user's request
     * parameters are sent, with no appkey.
     */
    public void requestOfferMini(final UserInfo userInfo) {
        ApiRequest request = new ApiRequest(context, new ApiResponseListener() {
            @Override
            public void onResponse(String json) {
                callback.onMiniResult(json);
            }

            @Override
            public void onError(int statusCode, String error) {
                Logger.error(logTag, "volley : error");
                if (callback != null) {
                    callback.onError(1001, null);
                }
            }
        });
        request.setEndpoint("api/offer_mini");
        request.setParams(userInfo.getRequestParams(context));
        request.send();
    }

    /**
     * Attempt and completion follow the same flow and differ only in endpoint and parser. A
     * network failure reaches onAttpError with 1001 and the item.
     */
    public void requestAttp(final UserInfo userInfo, final AdItem adItem) {
        ApiRequest request = new ApiRequest(context, new ApiResponseListener() {
            @Override
            public void onResponse(String json) {
                parseAttpResult(json,adItem);
            }

            @Override
            public void onError(int statusCode, String error) {
                Logger.error(logTag, "volley : error");
                if (callback != null) {
                    callback.onAttpError(adItem,1001, null);
                }
            }
        });
        request.setEndpoint("attp");
        request.setParams(buildParams(userInfo,adItem.getAppKey()));
        request.send();
    }

    /**
     * Posts to "comp"; parseCompResult decides between onCompSuccess and onAttpError.
     */
    public void requestComp(final UserInfo userInfo, final AdItem adItem) {
        ApiRequest request = new ApiRequest(context, new ApiResponseListener() {
            @Override
            public void onResponse(String json) {
                parseCompResult(json,adItem);
            }

            @Override
            public void onError(int statusCode, String error) {
                Logger.error(logTag, "volley : error");
                if (callback != null) {
                    callback.onAttpError(adItem,1001, null);
                }
            }
        });
        request.setEndpoint("comp");
        request.setParams(buildParams(userInfo,adItem.getAppKey()));
        request.send();
    }


}
