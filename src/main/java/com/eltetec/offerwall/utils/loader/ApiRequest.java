/*
 * Builds form-encoded HTTP requests on Volley and hands either the raw response text or a failure
 * to an ApiResponseListener. A caller sets up one instance with setEndpoint or setPath, setParams
 * and the optional method, timeout and retry setters, then calls send. The retry policy and form
 * fields are read from this instance when Volley asks for them, so everything should be set before
 * send. All instances share one process-wide RequestQueue, which also backs the ImageLoader.
 */
package com.eltetec.offerwall.utils.loader;

import android.content.Context;
import android.text.TextUtils;

import com.eltetec.offerwall.logging.Logger;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class ApiRequest {

    /**
     * Used as the Logger tag, and as the Volley request tag whenever no other tag is given.
     */
    private static final String logTag = "g";

    /**
     * Ten seconds per attempt; with the default retry count of 0 a request makes a single attempt.
     */
    private final static int DEFAULT_TIMEOUT_MS = 10 * 1000;
    // the base comes from a setting (system property, read at each call), default = the address given here
    private static String baseUrl() {
        return System.getProperty("picka.offerwallBaseUrl", "https://ssl.offerwall.example/");
    }

    /**
     * Full request URL, set by setPath or built by setEndpoint; whichever runs last wins, and it
     * stays null until one of them runs.
     */
    private String path;
    /**
     * Form fields for the request body; starts empty and can be replaced through setParams, even
     * with null.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * This instance's handle on the shared queue; it stays null until getRequestQueue first runs,
     * and cancelRequests relies on that.
     */
    private RequestQueue requestQueue = null;
    private static RequestQueue sharedRequestQueue = null;

    private ImageLoader imageLoader;

    /**
     * timeoutMs, retryCount and backoffMultiplier are passed unchanged to DefaultRetryPolicy when
     * send builds its request.
     */
    private int timeoutMs;

    private int retryCount;

    private float backoffMultiplier;


    private final Context context;
    private final ApiResponseListener listener;
    /**
     * A Volley Request.Method value.
     */
    private int method;



    /**
     * The defaults are a 10 s timeout, no retries and a multiplier of 1.0, so only one attempt is
     * made unless the setters change them.
     */
    public ApiRequest(Context context, ApiResponseListener listener) {
        this.context = context;
        this.listener = listener;
        // POST
        this.method = 1;
        this.timeoutMs = DEFAULT_TIMEOUT_MS;
        this.retryCount = 0;
        this.backoffMultiplier = 1.0f;
    }


    /**
     * An empty or null tag falls back to logTag. send passes the URL as the tag, so
     * cancelRequests(context, url) reaches requests sent to that URL.
     */
    private <T> void enqueueWithTag(Context context, Request<T> request, String tag) {
        request.setTag(TextUtils.isEmpty(tag) ? logTag : tag);
        getRequestQueue(context).add(request);
    }

    /**
     * The queue is created lazily, once for the process, and shared by every ApiRequest instance.
     */
    private RequestQueue getRequestQueue(Context context) {
        // The unlocked null check skips the lock once this instance holds the queue. The second
        // check under the class lock lets only one queue be created when instances race.
        if (requestQueue == null) {
            synchronized (ApiRequest.class) {
                if (sharedRequestQueue == null) {
                    // The application context keeps the long-lived queue from holding on to an
                    // Activity.
                    sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
                requestQueue = sharedRequestQueue;
            }
        }
        return requestQueue;
    }


    private String getPath() {
        return path;
    }

    private Map<String, String> getParams() {
        return params;
    }

    /**
     * The queue must exist first because the ImageLoader is built on this.requestQueue directly;
     * the loader is cached per instance.
     */
    public ImageLoader getImageLoader(Context mCtx) {
        getRequestQueue(mCtx);
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this.requestQueue, new BitmapLruCache());
        }
        return imageLoader;
    }

    public void setBackoffMultiplier(float backoffMultiplier) {
        this.backoffMultiplier = backoffMultiplier;
    }
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
    /**
     * Unlike send, this always tags with logTag, so cancelRequests(context, logTag) reaches these
     * requests.
     */
    public <T> void enqueue(Context context, Request<T> request) {
        request.setTag(logTag);
        getRequestQueue(context).add(request);
    }
    /**
     * Does nothing until this instance has obtained the queue. cancelAll on the shared queue also
     * cancels requests from other instances that carry the same tag.
     */
    public void cancelRequests(Context context, Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    /**
     * Example: endpoint "attp" yields the base URL followed by "attp.pin". The base is read again
     * on every call.
     */
    public void setEndpoint(String endpoint) {
        this.path = baseUrl() + endpoint + ".pin";
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * Builds a StringRequest from the current method and path, with this instance's retry settings
     * and params, then queues it tagged by URL.
     */
    public void send() {
        StringRequest request = new StringRequest(method
                , getPath()
                , new Response.Listener<String>() {

            @Override
            public void onResponse(String json) {
                listener.onResponse(json);
            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The status passed to the listener is always 0. Each of the six listed error
                // kinds sets the same message text, while any other VolleyError keeps the empty
                // string.
                String message = "";
                if (error instanceof TimeoutError) {
                    message = "TimeoutError";
                } else if (error instanceof NoConnectionError) {
                    message = "TimeoutError";
                } else if (error instanceof AuthFailureError) {
                    message = "TimeoutError";
                } else if (error instanceof ServerError) {
                    message = "TimeoutError";
                } else if (error instanceof NetworkError) {
                    message = "TimeoutError";
                } else if (error instanceof ParseError) {
                    message = "TimeoutError";
                }
                Logger.error(logTag, message);
                listener.onError(0, message);
            }
        }) {
            // Always applies this request's own timeout and retry settings.
            @Override
            public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
                // Any policy passed in is discarded; the outer fields are read at the moment
                // Volley calls this method.
                RetryPolicy requestPolicy =
                        new DefaultRetryPolicy(timeoutMs, retryCount, backoffMultiplier);
                return super.setRetryPolicy(requestPolicy);
            }

            // Volley calls this while building the POST body, and a null return sends no form
            // fields. The call is qualified because this anonymous class has its own getParams.
            @Override
            protected Map<String, String> getParams() {
                if (ApiRequest.this.getParams() != null) {
                    Logger.error(logTag, "params : " + String.valueOf(ApiRequest.this.getParams()));
                } else {
                    Logger.error(logTag, "params null");
                }
                return ApiRequest.this.getParams();
            }
        };
        enqueueWithTag(context, request, getPath());
    }
}
