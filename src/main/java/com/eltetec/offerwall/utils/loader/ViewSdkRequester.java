/*
 * Fetches one ad's detail through view_sdk and copies the flat JSON answer field by field into an
 * AdDetail. Required fields are read with get and optional ones with opt, so a missing required
 * field or a bad colour reports 1007 rather than a partial detail. The listener receives exactly
 * one callback per request.
 */
package com.eltetec.offerwall.utils.loader;

import android.content.Context;
import android.graphics.Color;

import com.eltetec.offerwall.model.detail.AdDetail;
import com.eltetec.offerwall.model.user.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Loads one ad's premium / detail page (view_sdk, with appkey). Answer {code:0, ...fields of
 * AdDetail}; another code reports the server's msg, bad JSON 1007, transport 1001.
 */
public class ViewSdkRequester {
    private final Context context;
    private final AdDetailListener listener;

    public ViewSdkRequester(Context context, AdDetailListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void request(UserInfo userInfo, String appKey) {
        ApiRequest request = new ApiRequest(context, new ApiResponseListener() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject o = new JSONObject(json);
                    // A nonzero code stops the method before any field is read.
                    int code = o.getInt("code");
                    if (code != 0) {
                        listener.onError(code, o.optString("msg"));
                        return;
                    }
                    AdDetail d = new AdDetail();
                    // Only the exact string Y counts as completed; an absent key or any other
                    // value gives false.
                    d.completed = "Y".equals(o.optString("complete_flag"));
                    d.tryType = o.getInt("try_flag");
                    d.adType = o.getString("ad_flag");
                    d.appPackage = o.getString("package_nm");
                    d.title = o.getString("title");
                    d.highlightTitle = o.optString("highlight_title");
                    d.subTitle = o.optString("sub_title");
                    d.categoryType = o.getInt("ad_category_int");
                    d.categoryName = o.getString("ad_category");
                    d.rewardAmount = o.getInt("coinInt");
                    d.rewardUnit = o.getString("point_unit");
                    // parseColor throws IllegalArgumentException on a malformed value, and the
                    // catch below turns that into 1007; the fallback applies only when the key is
                    // absent.
                    d.themeColor = Color.parseColor(o.optString("color_flag", "#3D7BF7"));
                    d.joinButtonText = o.optString("join_text");
                    d.completeButtonText = o.optString("complete_text");
                    d.detailImageUrl = o.optString("detail_img");
                    d.iconUrl = o.optString("app_icon");
                    d.warning = o.optString("warning");
                    // A missing premium_flag reads as 0, so premium defaults to false.
                    d.premium = o.optInt("premium_flag") == 1;
                    listener.onAdDetailLoaded(d);
                } catch (JSONException | IllegalArgumentException e) {
                    listener.onError(1007, null);
                }
            }

            @Override
            public void onError(int status, String message) {
                listener.onError(1001, message);
            }
        });
        // The appkey is added on top of the user's request parameters before sending.
        Map<String, String> params = userInfo.getRequestParams(context);
        params.put("appkey", appKey);
        request.setEndpoint("view_sdk");
        request.setParams(params);
        request.send();
    }
}
