/*
 * Immutable holder for the four coin values of an ad point answer, handed to
 * EltetecAdPointListener.
 */
package com.eltetec.offerwall.utils.point;

/** ad_coin1..ad_coin4 of the ad point answer. */
public class EltetecAdPointInfo {
    /**
     * The fields keep the answer's numbering from one to four.
     */
    private final int adCoin1;
    private final int adCoin2;
    private final int adCoin3;
    private final int adCoin4;

    public EltetecAdPointInfo(int adCoin1, int adCoin2, int adCoin3, int adCoin4) {
        this.adCoin1 = adCoin1;
        this.adCoin2 = adCoin2;
        this.adCoin3 = adCoin3;
        this.adCoin4 = adCoin4;
    }

    public int getAdCoin1() { return adCoin1; }
    public int getAdCoin2() { return adCoin2; }
    public int getAdCoin3() { return adCoin3; }
    public int getAdCoin4() { return adCoin4; }
}
