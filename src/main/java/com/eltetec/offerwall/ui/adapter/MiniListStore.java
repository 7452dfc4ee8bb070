/*
 * Keeps the offer-wall mini list cached as one JSON string in CacheStore under
 * "offerwall_mini_list", and edits that list in place. parseList turns a response-shaped string
 * into AdItem objects, drops category-0 offers whose package is already installed, and can write
 * the result back through saveList. saveList emits the same keys that parseList reads, so the two
 * round-trip. markTried, removeItem, removeItemByKey and updateTryFlags each read the cached
 * string, parse it with writing turned off, change the list inside the callback, then save or
 * clear it. Callbacks run synchronously, before parseList returns.
 */
package com.eltetec.offerwall.ui.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.eltetec.offerwall.model.offer.AdItem;
import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.storage.CacheStore;

/**
 * Holds no state of its own; every method goes through the CacheStore singleton, so separate
 * instances share one cached list.
 */
public class MiniListStore {

    private static final String TAG = "g";

    // clears the cached mini list
    private void clearList(Context context) {
        // Stores null under the list key. Emptied lists come here because saveList refuses to
        // write an empty list.
        CacheStore.getInstance().putString(context, "offerwall_mini_list", null);
    }

    /**
     * Reports through callback once: onSuccess with the filtered items, onError 1005 when status
     * is not "S", or onError 1004 when any JSON read fails. A null callback returns before any
     * parsing or cache write. Every field is read with a strict getter, so one missing or mistyped
     * key in any item fails the whole list with 1004 and nothing is saved.
     */
    void parseList(final Context context,
                   String sJson,
                   final boolean needWriteData,
                   final MiniListCallback callback) {
        if (callback == null) {
            return;
        }
        ArrayList<AdItem> items = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(sJson);
            if (jsonObject.getString("status").equals("S")) {
                JSONArray itemList = jsonObject.getJSONArray("item_list");
                for (int i = 0; i < itemList.length(); i++) {
                    JSONObject jsonItem = itemList.getJSONObject(i);
                    AdItem item = new AdItem();
                    item.setAppKey(jsonItem.getString("appkey"));
                    item.setAdCategory(jsonItem.getString("ad_category"));
                    item.setAppIcon(jsonItem.getString("app_icon"));
                    item.setAppName(jsonItem.getString("app_nm"));
                    item.setActionPlan(jsonItem.getString("action_plan"));
                    item.setAdContext(jsonItem.getString("context"));
                    item.setPackageName(jsonItem.getString("package_nm"));
                    item.setAdCategoryInt(jsonItem.getInt("ad_category_int"));
                    item.setTryFlag(jsonItem.getString("try_flag"));
                    item.setCoin(jsonItem.getString("coin"));
                    item.setCoinInt(jsonItem.getInt("coinInt"));

                    // The install lookup runs only for category 0, because && stops at the first
                    // false test. For example, an installed package with ad_category_int 1 is
                    // still kept.
                    if (item.getAdCategoryInt() == 0 && isPackageInstalled(context, item.getPackageName())) {
                        // already installed apps of category 0 are left out
                    } else {
                        items.add(item);
                    }
                }
                // The edit methods pass false so they can change the list first and save it once.
                // An empty result is not written, because saveList returns false for it, so the
                // previous cache stays.
                if (needWriteData) {
                    saveList(context, items);
                }
                callback.onSuccess(items, needWriteData);
            } else {
                //failed response
                CacheStore.getInstance().putLong(context, "offerwall_loaded_time", 0L);
                // The loaded time is reset before msg is read. If msg is missing, the
                // JSONException path reports 1004 instead of 1005, but the reset has already
                // happened.
                callback.onError(1005, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            //failed parsing data
            callback.onError(1004, null);
        }
    }

    /**
     * Null or empty names return false without a lookup, and NameNotFoundException also maps to
     * false.
     */
    boolean isPackageInstalled(Context context, String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(bundleName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Rebuilds the response shape: status "S" plus the eleven item keys that parseList reads.
     * Returns false without writing for a null or empty list or on JSONException, and true after
     * the write.
     */
    boolean saveList(Context context,
                     ArrayList<AdItem> items) {
        Logger.debug(TAG, "convertJSON");
        if (items == null || items.size() == 0) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", "S");
            JSONArray jsonArray = new JSONArray();
            for (AdItem adItem : items) {
                JSONObject jsonItem = new JSONObject();
                jsonItem.put("appkey", adItem.getAppKey());
                jsonItem.put("ad_category", adItem.getAdCategory());
                jsonItem.put("app_icon", adItem.getAppIcon());
                jsonItem.put("app_nm", adItem.getAppName());
                jsonItem.put("action_plan", adItem.getActionPlan());
                jsonItem.put("context", adItem.getAdContext());
                jsonItem.put("package_nm", adItem.getPackageName());
                jsonItem.put("ad_category_int", adItem.getAdCategoryInt());
                jsonItem.put("try_flag", adItem.getTryFlag());
                jsonItem.put("coin", adItem.getCoin());
                jsonItem.put("coinInt", adItem.getCoinInt());
                jsonArray.put(jsonItem);
            }
            jsonObject.put("item_list", jsonArray);
            CacheStore.getInstance().putString(context, "offerwall_mini_list", jsonObject.toString());
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets try flag "Y" on the first cached item with item's app key and ad type "CPI", then saves
     * only if one matched. The cache is re-parsed, so any category-0 offer installed since the
     * last save is also dropped from the cache by that save.
     */
    void markTried(final Context context, final AdItem item) {
        if (item == null) {
            return;
        }

        String sJson = CacheStore.getInstance().getString(context, "offerwall_mini_list", null);
        if (!TextUtils.isEmpty(sJson)) {
            parseList(context, sJson, false, new MiniListCallback() {
                @Override
                public void onSuccess(ArrayList<AdItem> items, boolean needWriteData) {
                    Logger.debug(TAG, "onSuccess");
                    if (items != null && items.size() > 0) {
                        boolean isChanged = false;
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getAppKey().equals(item.getAppKey()) && items.get(i).getAdType().equals("CPI")) {
                                items.get(i).setTryFlag("Y");
                                isChanged = true;
                                break;
                            }
                        }
                        if (isChanged) {
                            saveList(context, items);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    Logger.error(TAG, "onError : code=" + code + ", message=" + message);
                }
            });
        }
    }

    /**
     * Removes the first cached item with item's app key, whatever its ad type.
     */
    void removeItem(final Context context, final AdItem item) {
        if (item == null) {
            return;
        }

        String sJson = CacheStore.getInstance().getString(context, "offerwall_mini_list", null);
        if (!TextUtils.isEmpty(sJson)) {
            parseList(context, sJson, false, new MiniListCallback() {
                @Override
                public void onSuccess(ArrayList<AdItem> items, boolean needWriteData) {
                    Logger.debug(TAG, "onSuccess");
                    if (items != null && items.size() > 0) {
                        boolean isChanged = false;
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getAppKey().equals(item.getAppKey())) {
                                // break ends the loop right after the removal, so the shifted
                                // indexes are never read.
                                items.remove(i);
                                isChanged = true;
                                break;
                            }
                        }

                        if (isChanged) {
                            // An emptied list goes through clearList; saveList would return false
                            // for it and leave the removed item cached.
                            if (items.isEmpty()) {
                                clearList(context);
                            } else {
                                saveList(context, items);
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    Logger.error(TAG, "onError : code=" + code + ", message=" + message);
                }
            });
        }
    }

    /**
     * Same removal as removeItem, matched on a bare key; a null or empty key returns before the
     * cache is read.
     */
    void removeItemByKey(final Context context, final String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            return;
        }

        String sJson = CacheStore.getInstance().getString(context, "offerwall_mini_list", null);
        if (!TextUtils.isEmpty(sJson)) {
            parseList(context, sJson, false, new MiniListCallback() {
                @Override
                public void onSuccess(ArrayList<AdItem> items, boolean needWriteData) {
                    Logger.debug(TAG, "onSuccess");
                    if (items != null && items.size() > 0) {
                        boolean isChanged = false;
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getAppKey().equals(appKey)) {
                                items.remove(i);
                                isChanged = true;
                                break;
                            }
                        }

                        if (isChanged) {
                            if (items.isEmpty()) {
                                clearList(context);
                            } else {
                                saveList(context, items);
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    Logger.error(TAG, "onError : code=" + code + ", message=" + message);
                }
            });
        }
    }

    /**
     * For each CPI entry in items, the first cached entry with the same app key takes its try
     * flag, and the list is saved once if anything matched. Example: incoming A (CPI, "Y") and B
     * (not CPI, "Y") with both cached updates only A.
     */
    void updateTryFlags(final Context context, final ArrayList<AdItem> items) {
        if (items == null || items.size() <= 0) {
            return;
        }

        String sJson = CacheStore.getInstance().getString(context, "offerwall_mini_list", null);
        if (!TextUtils.isEmpty(sJson)) {
            parseList(context, sJson, false, new MiniListCallback() {
                @Override
                public void onSuccess(ArrayList<AdItem> savedItems, boolean needWriteData) {
                    Logger.debug(TAG, "onSuccess");
                    if (savedItems != null && savedItems.size() > 0) {
                        boolean isChanged = false;
                        for (AdItem item : items) {
                            if (item.getAdType().equals("CPI")) {
                                for (int i = 0; i < savedItems.size(); i++) {
                                    if (item.getAppKey().equals(savedItems.get(i).getAppKey())) {
                                        savedItems.get(i).setTryFlag(item.getTryFlag());
                                        isChanged = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (isChanged) {
                            saveList(context, savedItems);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    Logger.error(TAG, "onError : code=" + code + ", message=" + message);
                }
            });
        }
    }

    /**
     * onError codes from parseList are 1004 for unreadable JSON and 1005 for a non-"S" status,
     * with the server's msg as the message.
     */
    public interface MiniListCallback {

        void onSuccess(ArrayList<AdItem> items, boolean needWriteData);

        void onError(int code, String message);
    }
}
