/*
 * Stand-in for the Tapjoy SDK's TJPlacement (not served here): requestContent reports success and
 * content ready at once; showContent reports show and then dismiss.
 */
package com.tapjoy;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void requestContent() {
        contentReady = true;
        listener.onRequestSuccess(this);
        listener.onContentReady(this);
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (!contentReady) return;
        contentReady = false;
        listener.onContentShow(this);
        listener.onContentDismiss(this);
    }
}
