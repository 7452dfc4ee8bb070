package com.eltetec.offerwall.logging;

/**
 * Every method has an empty body, so log calls produce no output and their arguments are
 * discarded.
 */
public class Logger {
    public static void logVerbose(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }
}
