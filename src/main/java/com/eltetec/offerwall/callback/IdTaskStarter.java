/*
 * Starts a DeviceIdTask that collects device identifiers, with either a callback passed per call
 * or the one given at construction. Both paths reuse the context stored at construction. The
 * per-call path checks its callback first and only logs when it is null.
 */
package com.eltetec.offerwall.callback;

import android.content.Context;

import com.eltetec.offerwall.identity.DeviceIdTask;
import com.eltetec.offerwall.callback.TaskCallback;
import com.eltetec.offerwall.logging.Logger;

public class IdTaskStarter {

    private static final String TAG = "b";

    private Context context;
    private TaskCallback listener;

    public IdTaskStarter(Context context, TaskCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Uses the argument, not the field set in the constructor; a null argument starts no task.
     */
    public void startIdTask(TaskCallback listener) {
        if (listener != null) {
            new DeviceIdTask(context, listener).execute();
        } else {
            Logger.logDebug(TAG, "startIDTask : IDTaskResultListener null");
        }
    }

    public boolean isAvailable() {
        return true;
    }

    // 기본 콜백 리스너를 사용하여 실행할 때
    public void startIdTaskWithDefaultListener() {
        // Passes the callback stored at construction straight to the task.
        new DeviceIdTask(context, listener).execute();
    }
}
