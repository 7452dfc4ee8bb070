/*
 * Runs the contact form's two calls through one private send, which builds an ApiRequest and
 * decodes the JSON answer. The endpoint name picks the success path: cs_ad_list parses items into
 * CsAd objects for onReceiveCsAdList, and any other endpoint just calls onSuccess. Every request
 * starts from the user's request parameters, and the question call adds the form fields.
 */
package com.eltetec.offerwall.utils.loader;

import android.content.Context;

import com.eltetec.offerwall.data.cs.CsAd;
import com.eltetec.offerwall.data.cs.CsInfo;
import com.eltetec.offerwall.model.user.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * The contact form's calls: the ads the user joined (cs_ad_list) and the question (cs_question).
 * Answers are {code:0, ...}; another code reports the server's msg, bad JSON 1007, transport 1001.
 */
public class ContactLoader {

    /**
     * Exactly one of these methods runs for each request.
     */
    public interface Callback {
        void onReceiveCsAdList(ArrayList<CsAd> ads);

        void onSuccess();

        void onError(int code, String message);
    }

    private final Context context;
    private final Callback callback;

    public ContactLoader(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * endpoint is final because the anonymous listener reads it when the answer arrives.
     */
    private void send(final String endpoint, Map<String, String> params) {
        ApiRequest request = new ApiRequest(context, new ApiResponseListener() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.getInt("code");
                    // A nonzero code is reported before anything else is read, so an error answer
                    // needs no items.
                    if (code != 0) {
                        callback.onError(code, object.optString("msg"));
                    } else if (endpoint.equals("cs_ad_list")) {
                        ArrayList<CsAd> ads = new ArrayList<>();
                        JSONArray items = object.getJSONArray("items");
                        // An empty items array yields an empty list, which is still delivered to
                        // onReceiveCsAdList.
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject o = items.getJSONObject(i);
                            // Both fields are required; one missing field in any item fails the
                            // whole answer with 1007.
                            ads.add(new CsAd(o.getString("ad_id"), o.getString("ad_nm")));
                        }
                        callback.onReceiveCsAdList(ads);
                    } else {
                        callback.onSuccess();
                    }
                } catch (JSONException e) {
                    // Covers malformed JSON, a missing code and missing item fields; the message
                    // is null in this case.
                    callback.onError(1007, null);
                }
            }

            @Override
            public void onError(int status, String message) {
                // The transport status is dropped and only its message is passed on.
                callback.onError(1001, message);
            }
        });
        request.setEndpoint(endpoint);
        request.setParams(params);
        request.send();
    }

    public void requestCsAdList(UserInfo userInfo) {
        send("cs_ad_list", userInfo.getRequestParams(context));
    }

    public void requestQuestion(UserInfo userInfo, CsInfo csInfo) {
        Map<String, String> params = userInfo.getRequestParams(context);
        // The form fields are put after the base parameters, so they would replace any base key
        // with the same name.
        params.put("type", csInfo.getType());
        params.put("ad_id", csInfo.getAdId());
        params.put("name", csInfo.getName());
        params.put("phone", csInfo.getPhone());
        params.put("email", csInfo.getEmail());
        params.put("question", csInfo.getQuestion());
        send("cs_question", params);
    }
}
