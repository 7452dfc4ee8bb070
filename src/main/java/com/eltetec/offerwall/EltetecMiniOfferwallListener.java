/*
 * Two callbacks: onSuccess carries nothing, and onError carries a numeric code and a message.
 */
package com.eltetec.offerwall;

/** Result of loading the mini offerwall. */
public interface EltetecMiniOfferwallListener {
    void onSuccess();

    void onError(int code, String message);
}
