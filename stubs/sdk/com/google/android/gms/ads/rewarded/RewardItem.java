// Stand-in for play-services-ads 19.7 rewarded ads (not served): the called members only.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();
    int getAmount();
}
