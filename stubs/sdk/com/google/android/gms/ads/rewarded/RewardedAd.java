// Stand-in for play-services-ads 19.7 rewarded ads (not served): the called members only.
// Every load answers "no fill", so no ad is ever shown.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {
    public RewardedAd(Context context, String adUnitId) {}
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {}
    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        callback.onRewardedAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads", null));
    }
    public boolean isLoaded() { return false; }
    public void show(Activity activity, RewardedAdCallback callback) {}
}
