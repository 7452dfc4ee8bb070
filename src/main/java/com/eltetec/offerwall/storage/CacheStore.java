/*
 * Wraps one private SharedPreferences file with typed getters and setters, and keeps two string
 * sets of app keys. The completed set is capped by size, and the daily-cap set is cleared when the
 * calendar day changes. Callers reach it through the lazily created singleton, but each method
 * takes a Context and reopens the same preference file, so the object itself holds no data. Writes
 * use apply(), which updates memory at once and persists in the background, so a read right after
 * a write sees the new value.
 */
package com.eltetec.offerwall.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.eltetec.offerwall.logging.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class CacheStore
{

    /**
     * Every getter and putter in this class uses this file name, so all keys share one namespace.
     */
    private static final String PREFS_NAME = "eltetec_offerwall.preference";

    public static final String KEY_TERMS_AGREED                 = "offerwall_terms_agree_key";
    public static final String KEY_POPUP_DATE                   = "offerwall_popup_date";
    public static final String KEY_LOADED_TIME                  = "offerwall_loaded_time";
    public static final String KEY_MINI_LIST                    = "offerwall_mini_list";
    public static final String KEY_TICKET_TERMS_AGREED          = "ticket_offerwall_terms_agree_key";
    public static final String KEY_TRIED_ATTP                   = "offerwall_tried_attp_key";
    public static final String KEY_LIST_REMOVE_APPKEY           = "offerwall_list_remove_appkey";
    public static final String KEY_AD_POINT_CALL_TIME           = "offerwall_ad_point_call_time";
    public static final String KEY_AD_POINT                     = "offerwall_ad_point";
    public static final String KEY_AD_DAILYCAP_TIME             = "offerwall_ad_dailycap_time";
    public static final String KEY_DAILYCAP_APPKEYS             = "offerwall_dailycap_appkey_array";
    public static final String KEY_COMPLETED_APPKEYS            = "offerwall_completed_appkey_array";

    public static final String KEY_START_TIME                   = "offerwall_start_time";

    /**
     * Any type other than TYPE_COMPLETED selects the daily-cap set in getAppKeys and saveAppKeys.
     */
    public static final int TYPE_COMPLETED  = 0;
    public static final int TYPE_DAILYCAP   = 1;

    private static CacheStore instance;

    /**
     * Creates the instance on first use and returns that same object afterward.
     */
    public static CacheStore getInstance() {
        if (instance == null) {
            instance = new CacheStore();
        }
        return instance;
    }

    private void saveAppKeys(Context context, ArrayList<String> appkeys, int type) {
        // Copying into a new HashSet drops duplicates and order, and hands the editor a fresh set
        // rather than one returned by getStringSet. For example, ["a","b","a"] is saved as
        // {"a","b"}.
        Set<String> set = new HashSet<String>(appkeys);
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Replaces the whole stored set for that type.
        editor.putStringSet(type == TYPE_COMPLETED ? KEY_COMPLETED_APPKEYS : KEY_DAILYCAP_APPKEYS, set);
        editor.apply();
    }

    /**
     * The third argument is the default returned when the key is absent, here and in the other
     * getters. A key stored with a different type makes SharedPreferences throw
     * ClassCastException.
     */
    public float getFloat(Context c, String key, float value) {
        SharedPreferences saveFile = c.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return saveFile.getFloat(key, value);
    }

    public int getInt(Context c, String key, int value) {
        SharedPreferences saveFile = c.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return saveFile.getInt(key, value);
    }

    public long getLong(Context c, String key, long value) {
        SharedPreferences saveFile = c.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return saveFile.getLong(key, value);
    }

    public String getString(Context c, String key, String value) {
        SharedPreferences saveFile = c.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return saveFile.getString(key, value);
    }

    public ArrayList<String> getAppKeys(Context context, int type) {
        ArrayList<String> rtn = null;
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key yields an empty list, never null, so callers can add to it directly. The
        // list is a new copy, so changing it stores nothing until saveAppKeys runs.
        Set<String> set = preferences.getStringSet(type == TYPE_COMPLETED ? KEY_COMPLETED_APPKEYS : KEY_DAILYCAP_APPKEYS, null);

        if (set != null) {
            rtn = new ArrayList<String>(set);
        } else {
            rtn = new ArrayList<>();
        }

        return rtn;
    }

    // 날짜가 변경되었을 때 데일리캡 정보 리셋
    public void resetDailyCapIfNeeded(Context context) {
        long lastDailyCapTime = getLong(context, CacheStore.KEY_AD_DAILYCAP_TIME, 0);
        // Zero means no daily-cap time was recorded or it was reset; that case also clears the
        // set.
        if (lastDailyCapTime > 0) {
            Calendar lastTime = Calendar.getInstance();
            lastTime.setTimeInMillis(lastDailyCapTime);

            Calendar currTime = Calendar.getInstance();
            // Compares the calendar date in the default time zone, not elapsed time. For example,
            // 23:59 and 00:01 the next day are two minutes apart but trigger a reset, while 00:01
            // and 23:59 on the same day do not.
            if (!(lastTime.get(Calendar.DAY_OF_MONTH) == currTime.get(Calendar.DAY_OF_MONTH)
                    && lastTime.get(Calendar.MONTH) == currTime.get(Calendar.MONTH)
                    && lastTime.get(Calendar.YEAR) == currTime.get(Calendar.YEAR))) {
                // 날짜가 변경된 경우에만 리셋하기 위해서
                Logger.logInfo(CacheStore.class.getSimpleName(), "addDailyCapAppKey - daily cap reset1");
                // A null value makes SharedPreferences remove the key, which is how the stored
                // string set is dropped even though it was saved as a set.
                putString(context, KEY_DAILYCAP_APPKEYS, null);
                putLong(context, KEY_AD_DAILYCAP_TIME, 0L);
            }
        } else {
            Logger.logInfo(CacheStore.class.getSimpleName(), "addDailyCapAppKey - daily cap reset2");
            putString(context, KEY_DAILYCAP_APPKEYS, null);
            // The zero written here is treated as unset on the next call, so a reset repeats until
            // a key is added.
            putLong(context, KEY_AD_DAILYCAP_TIME, 0L);
        }
    }


    public void addCompletedAppKey(Context context, String appKey) {
        ArrayList<String> complete = getAppKeys(context, TYPE_COMPLETED);
        // Once 500 distinct keys are stored, the set is emptied before the new key goes in. For
        // example, at 500 entries, adding "x" leaves only {"x"}.
        if (complete.size() >= 500) {
            putString(context, KEY_COMPLETED_APPKEYS, null);
            complete.clear();
        }
        // Adding a key that is already present leaves the stored size unchanged, because
        // saveAppKeys writes a set.
        complete.add(appKey);
        saveAppKeys(context, complete, TYPE_COMPLETED);
    }

    public boolean getBoolean2(Context c, String key, boolean value) {
        SharedPreferences saveFile = c.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return saveFile.getBoolean(key, value);
    }

    // 데일리캡 앱키 추가 (날짜가 변경되었으면 먼저 리셋)
    public void addDailyCapAppKey(Context context, String appKey) {
        // Resetting first keeps a key from being appended to a set from an earlier day. Because
        // apply updates memory at once, getAppKeys below already sees the cleared set.
        resetDailyCapIfNeeded(context);
        // A null key still runs the reset but records nothing. Each non-null addition refreshes
        // the timestamp, so the day is judged from the latest addition.
        if (appKey != null) {
            // 데일리캡을 처리할 때 현재 시간을 기록
            putLong(context, KEY_AD_DAILYCAP_TIME, System.currentTimeMillis());
            ArrayList<String> dailyCap = getAppKeys(context, TYPE_DAILYCAP);
            dailyCap.add(appKey);
            saveAppKeys(context, dailyCap, TYPE_DAILYCAP);
        }
    }

    public void putFloat(Context c, String key, float value) {
        SharedPreferences saveFile = c.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveFile.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void putInt(Context c, String key, int value) {
        SharedPreferences saveFile = c.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveFile.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(Context c, String key, long value) {
        SharedPreferences saveFile = c.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveFile.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(Context c, String key, String value) {
        SharedPreferences saveFile = c.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveFile.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(Context c, String key, boolean value) {
        SharedPreferences saveFile = c.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveFile.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
