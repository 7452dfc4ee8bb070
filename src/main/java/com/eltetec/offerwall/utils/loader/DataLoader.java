/*
 * Performs the ticket offerwall's server calls. Each public method builds parameters from
 * UserInfo.getRequestParams, adds its own keys and passes an endpoint and a Parser to send. send
 * decodes the answer, runs the parser only when code is 0, and reports the parsed object first to
 * onSuccess and then to onComplete. The result's type depends on the method, so callers cast it,
 * as the main screen does with the array from loadProducts. One instance holds one callback,
 * shared by every call made on it.
 */
package com.eltetec.offerwall.utils.loader;

import android.content.Context;

import com.eltetec.offerwall.model.result.AdError;
import com.eltetec.offerwall.model.ticket.Product;
import com.eltetec.offerwall.model.ticket.TicketHistory;
import com.eltetec.offerwall.model.user.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * The ticket offerwall's calls: its settings, products, history, and the phone code sent and
 * checked for an exchange. Answers are {code:0, ...}; another code reports the server's msg,
 * bad JSON 1007 and a transport error 1001 (as the other loaders).
 */
public class DataLoader {

    /**
     * onSuccess and onError must be implemented; onComplete and onProgress default to doing
     * nothing.
     */
    public interface LoadCallback {
        void onSuccess(Object result);

        void onError(int code, String message);

        /**
         * Called right after onSuccess, with the endpoint string as the target.
         */
        default void onComplete(Object target, Object result) {
        }

        /**
         * send never calls this method.
         */
        default void onProgress(Object target, Object result) {
        }
    }

    /**
     * Turns a successful answer into the result object; a JSONException thrown here becomes error
     * 1007.
     */
    private interface Parser {
        Object parse(JSONObject json) throws JSONException;
    }

    private final Context context;
    private final LoadCallback callback;

    public DataLoader(Context context, LoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The listener reads endpoint when the answer arrives; it can capture it because the parameter
     * is never reassigned.
     */
    private void send(String endpoint, Map<String, String> params, final Parser parser) {
        ApiRequest request = new ApiRequest(context, new ApiResponseListener() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.getInt("code");
                    // Only code 0 reaches the parser. For example, {code:3, msg:"x"} gives
                    // onError(3, "x") with no parsing.
                    if (code == 0) {
                        Object result = parser.parse(object);
                        callback.onSuccess(result);
                        callback.onComplete(endpoint, result);
                    } else {
                        callback.onError(code, object.optString("msg"));
                    }
                } catch (JSONException e) {
                    // Also reached when the parser meets a missing or mistyped field, so a partial
                    // result never reaches onSuccess.
                    callback.onError(1007, null);
                }
            }

            @Override
            public void onError(int status, String message) {
                callback.onError(1001, message);
            }
        });
        request.setEndpoint(endpoint);
        request.setParams(params);
        request.send();
    }

    /** The ticket offerwall's settings: an AdError with the server's title, footer and colour. */
    public void load(final UserInfo userInfo) {
        send("ticket/offerwall_info", userInfo.getRequestParams(context), new Parser() {
            @Override
            public Object parse(JSONObject json) throws JSONException {
                AdError adError = new AdError();
                // The type is copied from the user's current settings, not read from the answer.
                adError.setOfferwallType(userInfo.getSettings().getOfferwallType());
                // All four fields are required; if any one is missing, the call fails with 1007.
                adError.setPubTitle(json.getString("pub_title"));
                adError.setBottomText(json.getString("bottom_txt"));
                adError.setBottomUrl(json.getString("bottom_url"));
                adError.setColorFlag(json.getString("color_flag"));
                return adError;
            }
        });
    }

    /** The user's ticket history, a List of TicketHistory. */
    public void loadHistory(UserInfo userInfo) {
        send("ticket/history", userInfo.getRequestParams(context), new Parser() {
            @Override
            public Object parse(JSONObject json) throws JSONException {
                ArrayList<TicketHistory> list = new ArrayList<>();
                JSONArray items = json.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject o = items.getJSONObject(i);
                    list.add(new TicketHistory(o.getInt("type"), o.getInt("period"), o.getString("date"),
                            o.getString("detail"), o.getString("category"), o.getString("ticket")));
                }
                return list;
            }
        });
    }

    /** The products and the user's tickets: an Object[]{Integer tickets, List of Product}. */
    public void loadProducts(UserInfo userInfo) {
        send("ticket/products", userInfo.getRequestParams(context), new Parser() {
            @Override
            public Object parse(JSONObject json) throws JSONException {
                ArrayList<Product> list = new ArrayList<>();
                JSONArray items = json.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    list.add(product(items.getJSONObject(i)));
                }
                // ticket_count is read after the items, so a missing count fails the whole call
                // even when every item parsed.
                return new Object[]{json.getInt("ticket_count"), list};
            }
        });
    }

    /**
     * The result is a single Product rebuilt from the answer's product object.
     */
    public void loadProductDetail(UserInfo userInfo, Product product) {
        Map<String, String> params = userInfo.getRequestParams(context);
        params.put("product_code", product.getProductCode());
        send("ticket/product_detail", params, new Parser() {
            @Override
            public Object parse(JSONObject json) throws JSONException {
                return product(json.getJSONObject("product"));
            }
        });
    }

    public void sendAuthCode(UserInfo userInfo, String phone, String productCode) {
        Map<String, String> params = userInfo.getRequestParams(context);
        params.put("phone", phone);
        params.put("product_code", productCode);
        send("ticket/auth_send", params, new Parser() {
            @Override
            public Object parse(JSONObject json) {
                // Returns the whole answer object unchanged; success here means only that code was
                // 0.
                return json;
            }
        });
    }

    /**
     * Sends the same keys as sendAuthCode plus auth_code, and the result is again the raw answer.
     */
    public void verifyAuthCode(UserInfo userInfo, String phone, String productCode, String authCode) {
        Map<String, String> params = userInfo.getRequestParams(context);
        params.put("phone", phone);
        params.put("product_code", productCode);
        params.put("auth_code", authCode);
        send("ticket/auth_verify", params, new Parser() {
            @Override
            public Object parse(JSONObject json) {
                return json;
            }
        });
    }

    /**
     * Shared by the list and detail calls so both build products the same way. Only warning may be
     * absent, and optString then gives an empty string.
     */
    private static Product product(JSONObject o) throws JSONException {
        return new Product(o.getString("product_code"), o.getString("name"), o.getString("brand"),
                o.getInt("price"), o.getString("image_url"), o.optString("warning"));
    }
}
