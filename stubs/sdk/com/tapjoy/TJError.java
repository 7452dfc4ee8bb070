// Stand-in for the Tapjoy SDK (not served): the called members only; no offers are ever loaded.
package com.tapjoy;

public class TJError {
    public final int code;
    public final String message;
    public TJError(int code, String message) { this.code = code; this.message = message; }
}
