/*
 * One callback with no arguments and no result; the host does the closing.
 */
package com.eltetec.offerwall;

/** Asks the host to close the offerwall view. */
public interface EltetecOfferwallReqCloseListener {
    void onReqClose();
}
