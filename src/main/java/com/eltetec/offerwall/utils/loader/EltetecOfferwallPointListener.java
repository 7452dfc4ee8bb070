/*
 * Two pairs of success and failure callbacks: one for reading the total point and one for the
 * result of using points.
 */
package com.eltetec.offerwall.utils.loader;

/** Results of the point calls (total point, point use). */
public interface EltetecOfferwallPointListener {
    void onReceivePoint(int totalPoint);

    void onErrorReceivePoint(String message);

    void onResultPoint(int remainPoint);

    void onErrorResultPoint(String message);
}
