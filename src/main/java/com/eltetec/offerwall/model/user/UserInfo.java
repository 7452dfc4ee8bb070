/*
 * Carries one user's keys and device state and turns them into request parameter maps for the
 * loaders. getParams gives the two user keys, and getRequestParams adds the device ids, a fixed
 * os_flag and the battery fields. Each call builds a fresh map, and getHistoryParams returns the
 * same keys. All the settings getters return one shared AdError field, so a change made through
 * any of them is seen through all of them.
 */
package com.eltetec.offerwall.model.user;

import android.content.Context;

import com.eltetec.offerwall.model.result.AdError;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The offerwall user: publisher key, user id, device ids and battery state, and the display
 * settings (one AdError object, returned by every settings accessor). Sent as the "userInfo" extra.
 */
public class UserInfo implements Serializable {
    /**
     * Set only by the constructor; getPubKey, getPubkey and getAppKey all return it.
     */
    private final String pubKey;
    /**
     * Changeable through setUserId; the usrkey parameter and both user-key getters read it at call
     * time.
     */
    private String userId;
    /**
     * The device and battery fields default to empty strings, so the parameter maps carry empty
     * values rather than null until a setter runs.
     */
    private String deviceId = "";
    private String androidId = "";
    private String advertisingId = "";
    private String batteryInfo = "";
    private String plugType = "";
    private String batteryPresent = "";
    /**
     * initialize and both setters replace this object rather than change it, so callers that kept
     * the previous object do not see the new one.
     */
    private AdError settings = new AdError();

    public UserInfo(String pubKey, String userId) {
        this.pubKey = pubKey;
        this.userId = userId;
    }

    /**
     * Drops any settings set earlier by putting a new AdError in their place; the context is not
     * read.
     */
    public void initialize(Context context) {
        settings = new AdError();
    }

    public void setUserId(String userId) { this.userId = userId; }
    public void setBatteryInfo(String batteryInfo) { this.batteryInfo = batteryInfo; }
    public void setPlugType(String plugType) { this.plugType = plugType; }
    public void setBatteryPresent(String batteryPresent) { this.batteryPresent = batteryPresent; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setAndroidId(String androidId) { this.androidId = androidId; }
    public void setAdvertisingId(String advertisingId) { this.advertisingId = advertisingId; }

    public String getPubKey() { return pubKey; }
    public String getPubkey() { return pubKey; }
    public String getAppKey() { return pubKey; }
    public String getUserKey() { return userId; }
    public String getUserkey() { return userId; }

    /** pubkey and usrkey: the point calls' parameters. */
    public Map<String, String> getParams() {
        // A new HashMap on every call, so getRequestParams and the loaders can add keys without
        // affecting any other request.
        Map<String, String> params = new HashMap<>();
        params.put("pubkey", pubKey);
        params.put("usrkey", userId);
        return params;
    }

    public Map<String, String> getDeviceParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("adv_id", advertisingId);
        params.put("and_id", androidId);
        params.put("dev_id", deviceId);
        return params;
    }

    /** The offer calls' base parameters: user, device ids and battery state. */
    public Map<String, String> getRequestParams(Context context) {
        // Starts from getParams and adds the device entries; none of the added keys repeats a user
        // key.
        Map<String, String> params = getParams();
        params.putAll(getDeviceParams(context));
        // The same constant value on every request.
        params.put("os_flag", "1");
        params.put("battery", batteryInfo);
        params.put("plug_type", plugType);
        params.put("battery_present", batteryPresent);
        return params;
    }

    public Map<String, String> getHistoryParams(Context context) {
        // Sends exactly the keys of getRequestParams.
        return getRequestParams(context);
    }

    public AdError getSettings() { return settings; }
    public AdError getSpec() { return settings; }
    public AdError getViewInfo() { return settings; }
    public AdError getConfig() { return settings; }
    public AdError getThemeInfo() { return settings; }
    public AdError getTheme() { return settings; }
    public AdError getAdError() { return settings; }
    public AdError getOfferwallOption() { return settings; }
    public void setAdError(AdError adError) { this.settings = adError; }
    public void setViewInfo(AdError viewInfo) { this.settings = viewInfo; }
}
