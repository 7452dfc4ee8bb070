// Stand-in for play-services-ads' LoadAdError (play-services-ads 19.7 is not served).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain, AdError cause) { super(code, message, domain, cause); }
}
