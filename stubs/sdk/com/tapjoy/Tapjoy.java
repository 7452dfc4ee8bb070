// Stand-in for the Tapjoy SDK (not served): the called members only; no offers are ever loaded.
package com.tapjoy;

import android.app.Activity;

public final class Tapjoy {
    private Tapjoy() {}
    public static void setUserID(String userId) {}
    public static void onActivityStart(Activity activity) {}
    public static void onActivityStop(Activity activity) {}
    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(listener);
    }
}
