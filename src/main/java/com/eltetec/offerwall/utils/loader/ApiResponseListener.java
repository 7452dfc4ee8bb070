/*
 * Callback pair that ApiRequest reports to; the loaders turn its errors into code 1001.
 */
package com.eltetec.offerwall.utils.loader;

/** The body of an ApiRequest answer, or its transport error. */
public interface ApiResponseListener {
    void onResponse(String json);

    void onError(int status, String message);
}
