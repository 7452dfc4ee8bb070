/*
 * Stand-in for the Tapjoy SDK (com.tapjoy, not served here): only the members the app calls.
 * No network: placements come back ready at once and showing one reports show and dismiss.
 */
package com.tapjoy;

import android.app.Activity;

public final class Tapjoy {
    private static String userId;

    private Tapjoy() {
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static void setUserID(String id) {
        userId = id;
    }

    public static String getUserID() {
        return userId;
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
