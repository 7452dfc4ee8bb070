// Stand-in for play-services-ads' AdRequest (play-services-ads 19.7 is not served): the builder the app calls.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
