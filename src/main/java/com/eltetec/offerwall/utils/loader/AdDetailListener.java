/*
 * Receives either a filled AdDetail or an error code and message; ViewSdkRequester calls exactly
 * one of them per answer.
 */
package com.eltetec.offerwall.utils.loader;

import com.eltetec.offerwall.model.detail.AdDetail;

/** Result of ViewSdkRequester. */
public interface AdDetailListener {
    void onAdDetailLoaded(AdDetail detail);

    void onError(int code, String message);
}
