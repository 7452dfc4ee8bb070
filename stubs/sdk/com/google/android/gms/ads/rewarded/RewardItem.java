// Stand-in for play-services-ads' RewardItem (play-services-ads 19.7 is not served).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
