/*
 * Requests the offer list and the attempt, success and completion steps from the offerwall server,
 * and reports each outcome to an OfferListCallback. Each public request method creates an
 * ApiRequest whose reply goes to a matching parse method. The offer list is filtered three ways:
 * against app keys that CacheStore holds as completed or daily-capped, against installed packages
 * for CPI offers, and then reordered with premium offers first. The later parsers share CacheStore
 * state. A successful attempt or completion writes "offerwall_tried_attp_key", and a successful
 * success call clears it. Success and completion can also add the key to the completed list, which
 * later offer lists exclude.
 */
package com.eltetec.offerwall.utils.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.model.offer.AdItem;
import com.eltetec.offerwall.model.result.AdError;
import com.eltetec.offerwall.model.result.AdResult;
import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.storage.CacheStore;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns offerwall server responses into callbacks on one listener. The offer list, attempt,
 * success and completion requests each report through their own callback, and failures go through
 * onError with a numeric status.
 */
public class OfferListLoader {

    private static final String logTag = "e";
    /**
     * Null-checked only on the network error paths; the parsers call it directly.
     */
    private final OfferListCallback listener;
    private final Context context;



    public OfferListLoader(Context context, OfferListCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Puts the offer key under "appkey" in the user's request parameters, replacing any earlier
     * value.
     */
    private Map<String, String> buildParams(UserInfo userInfo, final String key) {
        Map<String, String> params = userInfo.getRequestParams(context);
        params.put("appkey", key);
        return params;
    }

    /**
     * Only status "S" counts as success. The six top-level fields read below are all required, so
     * a reply missing any of them, or invalid JSON, ends in onError with 1007.
     */
    private void parseOfferList(String json, UserInfo userInfo) {
        Logger.debug(logTag, "json="+json);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            if (jsonObject.getString("status").equals("S")) {
                AdResult adResult = new AdResult();
                adResult.setPointUnit(jsonObject.getString("point_unit"));
                adResult.setTotalPoint(jsonObject.getInt("total_point"));

                // The AdError held by userInfo is changed in place, and the same object is handed
                // to onOfferList.
                AdError adError = userInfo.getAdError();
                adError.setPubTitle(jsonObject.getString("pub_title"));
                adError.setBottomText(jsonObject.getString("bottom_txt"));
                adError.setBottomUrl(jsonObject.getString("bottom_url"));
                adError.setColorFlag(jsonObject.getString("color_flag"));

                // Keys of offers already completed or capped for the day; matching items are
                // dropped before any other check. A key in both lists causes no harm because only
                // contains is used.
                ArrayList<String> excludeAdAppKeys = new ArrayList<>();
                ArrayList<String> alwysKeyArray = CacheStore.getInstance().getAppKeys(context, CacheStore.TYPE_COMPLETED);
                if (alwysKeyArray != null && alwysKeyArray.size() > 0) {
                    Logger.info(logTag, "excludeAdAppKeys[always] : " + alwysKeyArray.toString());
                    excludeAdAppKeys.addAll(alwysKeyArray);
                }
                ArrayList<String> dayKeyArray = CacheStore.getInstance().getAppKeys(context, CacheStore.TYPE_DAILYCAP);
                if (dayKeyArray != null && dayKeyArray.size() > 0) {
                    Logger.info(logTag, "excludeAdAppKeys[daily] : " + dayKeyArray.toString());
                    excludeAdAppKeys.addAll(dayKeyArray);
                }


                ArrayList<AdItem> items = new ArrayList<>();
                // A missing or mistyped field in any item throws out of the loop. Items accepted
                // before it are still delivered, the rest are lost, and no error is reported. For
                // example, if the third of five items lacks "coin", at most the first two appear.
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("item_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (excludeAdAppKeys.contains(object.getString("appkey"))) {
                            Logger.info(logTag, "excluded AppKey : " + object.getString("appkey"));
                        } else {
                            boolean mPremium;
                            // Only the value 1 marks a premium offer.
                            mPremium = object.getInt("premium_flag") == 1;

                            AdItem item = new AdItem();
                            item.setAppKey(object.getString("appkey"));
                            item.setAppName(object.getString("app_nm"));
                            item.setAdFlag(object.getString("ad_flag"));
                            item.setAdCategory(object.getString("ad_category").trim());
                            item.setAdCategoryInt(object.getInt("ad_category_int"));
                            item.setAppIcon(object.getString("app_icon"));
                            item.setContextText(object.getString("context"));
                            item.setActionPlan(object.getString("action_plan"));
                            item.setPackageName(object.getString("package_nm"));
                            item.setCoin(object.getString("coin"));
                            item.setCoinInt(object.getInt("coinInt"));
                            item.setTryFlag(object.getString("try_flag"));
                            item.setTargetOkPackage(object.getString("target_ok_package"));
                            item.setTargetNoPackage(object.getString("target_no_package"));
                            item.setCps(object.getString("cps_flag").equals("Y"));
                            item.setPremium(mPremium);
                            // Premium items show "list_title" as their name. List type 3 also
                            // takes a subtitle and image A, list type 4 takes only image B, and
                            // other types keep the plain fields.
                            if (mPremium) {
                                item.setAppName(object.getString("list_title"));
                                if (userInfo.getAdError().getListType() == 3) {
                                    item.setContextText(object.getString("list_sub_text"));
                                    item.setListImage(object.getString("list_img_a"));
                                } else if (userInfo.getAdError().getListType() == 4) {
                                    item.setListImage(object.getString("list_img_b"));
                                }
                            }

                            // Items with try flag "1", and items whose ad flag is not "CPI", are
                            // kept as they are. Only CPI items with another try flag go through
                            // shouldShowOffer.
                            if (item.getTryFlag().equals("1")){
                                items.add(item);
                            } else {
                                if (item.getAdFlag().equals("CPI")) {
                                    if (shouldShowOffer(item.getAppKey(), item.getPackageName(), item.getTargetOkPackage(),
                                            item.getTargetNoPackage(), item.getAdFlag())) {
                                        items.add(item);
                                    }
                                } else {
                                    items.add(item);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A stable split: premium items come first, and each group keeps server order. For
                // example, N1, P1, N2, P2 becomes P1, P2, N1, N2.
                ArrayList<AdItem> arrayPremium = new ArrayList<>();
                ArrayList<AdItem> arrayNormal = new ArrayList<>();

                for (AdItem item : items) {
                    if (item.isPremium()) {
                        arrayPremium.add(item);
                    } else {
                        arrayNormal.add(item);
                    }
                }
                items.clear();
                items.addAll(arrayPremium);
                items.addAll(arrayNormal);
                listener.onOfferList(items, adError, adResult);
            } else {
                // A failed status must carry "msg", which goes to onError with 1008. Without it
                // the outer catch reports 1007 instead.
                String msg = jsonObject.getString("msg");
                listener.onError(1008, msg, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(1007, null, null);
        }
    }

    /**
     * Code 0 stores the attempted key, provided it is non-empty, and passes "custom_url" to
     * onTryResult. Any other code passes the server's code and message on to onError together
     * with the key.
     */
    private void parseTryResult(String json, String attpKey) {
        JSONObject jsonObject;
        Logger.debug(logTag, "json="+json);
        try {
            jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                if (!TextUtils.isEmpty(attpKey)) {
                    CacheStore.getInstance().putString(context, "offerwall_tried_attp_key", attpKey);
                }
                String customUrl = jsonObject.getString("custom_url");
                listener.onTryResult(customUrl,attpKey);
            } else {
                String msg = jsonObject.getString("msg");
                listener.onError(code, msg, attpKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Here the key is null, unlike the server-error path above, which passes it on.
            listener.onError(1007, null, null);
        }
    }

    // The offer's own app must not be installed; the target-ok package must be installed
    // and the target-no package must not be.
    private boolean shouldShowOffer(String appKey, String packageName, String targetOkPackage,
                                    String targetNoPackage, String adFlag) {
        // Each flag stays false when its package name is empty, so an empty name counts as not
        // installed.
        boolean isTargetOkInstalled = false;
        boolean isTargetNoInstalled = false;
        boolean isAppInstalled = false;

        if (!TextUtils.isEmpty(targetOkPackage)) {
            isTargetOkInstalled = isPackageInstalled(targetOkPackage);
        }
        if (!TextUtils.isEmpty(targetNoPackage)) {
            isTargetNoInstalled = isPackageInstalled(targetNoPackage);
        }
        if (!TextUtils.isEmpty(packageName)) {
            isAppInstalled = isPackageInstalled(packageName);
        }

        // A CPI offer whose own app is installed is hidden, whatever the target packages say.
        if (!TextUtils.isEmpty(adFlag) && adFlag.equals("CPI")) {
            if (isAppInstalled) {
                return false;
            }
        }

        // With neither target set, only the app's own install state decides.
        if (TextUtils.isEmpty(targetOkPackage) && TextUtils.isEmpty(targetNoPackage)) {
            if (isAppInstalled) {
                return false;
            }
        } else if (!TextUtils.isEmpty(targetOkPackage) && TextUtils.isEmpty(targetNoPackage)) {
            if (!isTargetOkInstalled) {
                return false;
            }
        } else if (TextUtils.isEmpty(targetOkPackage) && !TextUtils.isEmpty(targetNoPackage)) {
            if (isTargetNoInstalled) {
                return false;
            }
        } else {
            // With both targets set, the offer is hidden only when the target-no package is
            // installed and the target-ok package is not. Both installed, or neither installed,
            // still shows it.
            if (isTargetNoInstalled && !isTargetOkInstalled) {
                return false;
            }
        }

        return true;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * becomes false.
     */
    private boolean isPackageInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }

    /**
     * Code 0 clears the stored attempted key and records attpKey as completed before reporting
     * true. Any other code, or invalid JSON, reports false; this parser never calls onError.
     */
    private void parseSuccessResult(String json, String attpKey) {
        Logger.debug(logTag, "json="+json);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                CacheStore.getInstance().putString(context, "offerwall_tried_attp_key",null);
                CacheStore.getInstance().addCompletedAppKey(context, attpKey);
                listener.onSuccess(true,attpKey);
            } else {
                listener.onSuccess(false,attpKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onSuccess(false,attpKey);
        }
    }

    /**
     * On code 0 with a non-empty key, the key is stored as the attempted key and added to the
     * completed list. "msg" is optional here, so {"code":0} reaches onComplete with a null
     * message. A non-zero code needs "msg", or the 1007 path is taken.
     */
    private void parseCompleteResult(String json, String attpKey) {
        Logger.debug(logTag, "json="+json);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                if (!TextUtils.isEmpty(attpKey)) {
                    CacheStore.getInstance().putString(context, "offerwall_tried_attp_key", attpKey);
                    CacheStore.getInstance().addCompletedAppKey(context, attpKey);
                }
                String msg = null;
                try {
                    msg = jsonObject.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onComplete(attpKey, msg);
            } else {
                String msg = jsonObject.getString("msg");
                listener.onError(code, msg, attpKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(1007, null, null);
        }
    }

    /**
     * Sends the user's request parameters, with no appkey, to "offerSDK". A network failure
     * reports 1001 with no message or key.
     */
    public void requestOfferList(final UserInfo userInfo,int currPos) {
        ApiRequest request = new ApiRequest(context, new ApiResponseListener() {
            @Override
            public void onResponse(String json) {
                parseOfferList(json,userInfo);
            }

            @Override
            public void onError(int statusCode, String error) {
                Logger.error(logTag, "volley : error");
                if (listener != null) {
                    listener.onError(1001, null, null);
                }
            }
        });
        request.setEndpoint("offerSDK");
        request.setParams(userInfo.getRequestParams(context));
        request.send();
    }

    /**
     * Posts to "attp" with the key as "appkey". A network failure reports 1001 without the key,
     * while server errors handled by parseTryResult carry it.
     */
    public void requestAttp(final UserInfo userInfo, final String key) {
        ApiRequest request = new ApiRequest(context, new ApiResponseListener() {
            @Override
            public void onResponse(String json) {
                parseTryResult(json,key);
            }

            @Override
            public void onError(int statusCode, String error) {
                Logger.error(logTag, "volley : error");
                if (listener != null) {
                    listener.onError(1001, null, null);
                }
            }
        });
        request.setEndpoint("attp");
        request.setParams(buildParams(userInfo,key));
        request.send();
    }


    /**
     * Posts to "suc"; every outcome, network failure included, ends in onSuccess.
     */
    public void requestSuccess(final UserInfo userInfo, final String key) {
        ApiRequest request = new ApiRequest(context, new ApiResponseListener() {
            @Override
            public void onResponse(String response) {
                parseSuccessResult(response,key);
            }

            @Override
            public void onError(int statusCode, String error) {
                Logger.error(logTag, "volley : error");
                if (listener != null) {
                    // A network failure on "suc" reports onSuccess(false) instead of onError,
                    // matching the failure path inside parseSuccessResult.
                    listener.onSuccess(false,key);
                }
            }
        });
        request.setEndpoint("suc");
        request.setParams(buildParams(userInfo,key));
        request.send();
    }

    /**
     * Posts to "comp"; a network failure reports 1001 with a null key.
     */
    public void requestComplete(final UserInfo userInfo, final String key) {
        ApiRequest request = new ApiRequest(context, new ApiResponseListener() {
            @Override
            public void onResponse(String json) {
                parseCompleteResult(json,key);
            }

            @Override
            public void onError(int statusCode, String error) {
                Logger.error(logTag, "volley : error");
                if (listener != null) {
                    listener.onError(1001, null, null);
                }
            }
        });
        request.setEndpoint("comp");
        request.setParams(buildParams(userInfo,key));
        request.send();
    }

    /**
     * onError receives status 1001 for network failure, 1007 for unreadable JSON, 1008 for a
     * failed list status, or the server's own code from the attempt and completion replies.
     */
    public interface OfferListCallback {
        void onOfferList(ArrayList<AdItem> items, AdError adError, AdResult adResult);
        void onTryResult(String customUrl,String key);
        void onSuccess(boolean isSuccess,String key);
        void onComplete(String armKey, String armMsg);
        void onError(int status, String error, String key);
    }
}
