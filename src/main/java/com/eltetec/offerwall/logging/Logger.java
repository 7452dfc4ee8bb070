/*
 * Logging entry points for five levels whose bodies are empty, so every call discards its tag and
 * message. The only cost is building the arguments, such as concatenated strings.
 */
package com.eltetec.offerwall.logging;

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

    // short names the callers use
    public static void verbose(String tag, String message) { logVerbose(tag, message); }
    /**
     * Each short name forwards to its log* counterpart with the same arguments.
     */
    public static void debug(String tag, String message) { logDebug(tag, message); }
    public static void info(String tag, String message) { logInfo(tag, message); }
    public static void warn(String tag, String message) { logWarning(tag, message); }
    public static void error(String tag, String message) { logError(tag, message); }
}
