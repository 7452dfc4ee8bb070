// Stand-in for the Tapjoy SDK (not served): the called members only; no offers are ever loaded.
package com.tapjoy;

public interface TJActionRequest {
    void completed();
    void cancelled();
}
