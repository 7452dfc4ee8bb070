/*
 * Callbacks a Unity bridge receives when the offerwall loads, fails to load or closes.
 */
package com.eltetec.offerwall.unity;

/** The Unity bridge's offerwall events. */
public interface EltetecOfferwallUnityListener {
    void onOfferwallLoadComplete();

    void onOfferwallLoadError();

    void onOfferwallClosed();
}
