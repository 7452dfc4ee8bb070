/*
 * A single callback that delivers all the ad point values as one EltetecAdPointInfo.
 */
package com.eltetec.offerwall.utils.point;

/** Result of the ad point call. */
public interface EltetecAdPointListener {
    void onReceivePoint(EltetecAdPointInfo info);
}
