/*
 * Collects the Android id and advertising id off the main thread, stores them in the shared user
 * info and reports the outcome through the callback. doInBackground runs on a worker thread and
 * only fills the two fields. onPostExecute runs on the main thread, reads those fields, writes
 * them into EltetecOfferwall's user info and calls exactly one callback method. Success requires
 * both ids to be non-empty and a user info object to exist already.
 */
package com.eltetec.offerwall.identity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.callback.TaskCallback;
import com.eltetec.offerwall.logging.Logger;

public class DeviceIdTask extends AsyncTask<Void, Void, Void>
{
    @SuppressLint("StaticFieldLeak")
    private Context context;
    /**
     * Must be non-null when the task runs, because onPostExecute calls it directly.
     */
    private TaskCallback listener;

    // 구글 광고 아이디
    private String advertisingId;
    private String androidId;

    private String imei;

    public DeviceIdTask(Context context, TaskCallback listener) {
        this.context    = context;
        this.listener   = listener;
        this.advertisingId = null;
        this.androidId = null;
        this.imei = null;
    }

    // android id
    @SuppressLint("HardwareIds")
    private String getAndroidId() {
        // Reads ANDROID_ID from secure settings; a null or empty result makes the task report
        // failure.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // imei
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private String getImei() {
        TelephonyManager manager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (manager != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return manager.getImei();
                } else {
                    return manager.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // 구글 광고 아이디
    private String getAdvertisingId() {
        String id = null;
        try {
            // Any exception here leaves the id null, which later leads to onFailure.
            AdvertisingIdClient.AdvertisingInfo adInfo = AdvertisingIdClient.getAdvertisingInfo(context);
            id = adInfo.getId();
            Logger.logDebug(DeviceIdTask.class.getSimpleName(), "limited=" + adInfo.isLimitAdTrackingEnabled());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;

    }

    @Override
    protected Void doInBackground(Void... params) {
        // Both fields are written on the worker thread and read in onPostExecute; AsyncTask makes
        // these writes visible on the main thread.
        androidId = getAndroidId();
        advertisingId = getAdvertisingId();

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // If either id is missing, the task calls onFailure without touching user info.
        if (TextUtils.isEmpty(androidId)
                || TextUtils.isEmpty(advertisingId)) {
            listener.onFailure();
        } else {
            // The user info must be created before this task finishes; otherwise the callback
            // receives onFailure and no id is stored.
            if (EltetecOfferwall.getInstance().getUserInfo() == null) {
                Logger.logDebug(DeviceIdTask.class.getSimpleName(), "userinfo null");
                listener.onFailure();
            } else {
                if (TextUtils.isEmpty(imei)) {
                    EltetecOfferwall.getInstance().getUserInfo().setDeviceId("not found");
                }
                // Each call fetches the singleton's user info again, so all three setters act on
                // whatever object it holds at this moment.
                EltetecOfferwall.getInstance().getUserInfo().setAndroidId(androidId);
                EltetecOfferwall.getInstance().getUserInfo().setAdvertisingId(advertisingId);
                listener.onSuccess();
            }
        }
    }
}
