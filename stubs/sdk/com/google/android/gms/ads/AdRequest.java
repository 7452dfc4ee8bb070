// Stand-in for play-services-ads 19.7 rewarded ads (not served): the called members only.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
