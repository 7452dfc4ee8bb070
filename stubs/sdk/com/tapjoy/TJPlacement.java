// Stand-in for the Tapjoy SDK (not served): the called members only; no offers are ever loaded.
// A content request always ends in onRequestFailure ("no content").
package com.tapjoy;

public class TJPlacement {
    private final TJPlacementListener listener;
    TJPlacement(TJPlacementListener listener) { this.listener = listener; }
    public void requestContent() { if (listener != null) listener.onRequestFailure(this, new TJError(-1, "no content")); }
    /**
     * Empty; the SDK shows the loaded content.
     */
    public void showContent() {}
}
