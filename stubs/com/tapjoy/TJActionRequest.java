/*
 * Stand-in for the Tapjoy SDK's TJActionRequest (not served here).
 */
package com.tapjoy;

public interface TJActionRequest {
    void completed();

    void cancelled();
}
