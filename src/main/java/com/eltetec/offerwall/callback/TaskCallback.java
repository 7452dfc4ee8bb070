/*
 * Result hook: DeviceIdTask calls exactly one of these methods per run.
 */
package com.eltetec.offerwall.callback;

public interface TaskCallback {
    void onSuccess();
    void onFailure();
}
