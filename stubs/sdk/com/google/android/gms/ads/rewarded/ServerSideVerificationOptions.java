// Stand-in for play-services-ads 19.7 rewarded ads (not served): the called members only.
package com.google.android.gms.ads.rewarded;

public class ServerSideVerificationOptions {
    public static class Builder {
        public Builder setUserId(String userId) { return this; }
        public Builder setCustomData(String customData) { return this; }
        public ServerSideVerificationOptions build() { return new ServerSideVerificationOptions(); }
    }
}
