/*
 * Static helpers. One formats a reward with US digit grouping, and the others sort refusal codes
 * into fixed removable, daily-cap and completed groups.
 */
package com.eltetec.offerwall.common;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats rewards ("1,234P") and sorts the server's refusal codes of attp/comp: 11/21/22/23/88
 * remove the offer from the list (as the mini offerwall treats them); of these 22 is the daily cap
 * and 21/23 mean completed (the split is assumed: the server documents none).
 */
public class RewardFormatter {
    public static String format(long reward, String unit) {
        // A null unit adds nothing: format(1234, null) gives "1,234".
        return NumberFormat.getNumberInstance(Locale.US).format(reward) + (unit == null ? "" : unit);
    }

    public static boolean isRemovableCode(int code) {
        // True only for 11 and 88; 21, 22 and 23 fall to the two checks below.
        return code == 11 || code == 88;
    }

    public static boolean isDailyLimitCode(int code) {
        return code == 22;
    }

    public static boolean isCompletedCode(int code) {
        return code == 21 || code == 23;
    }

    /**
     * An alias of isRemovableCode, just as the two methods below are aliases of the ...Code forms.
     */
    public static boolean isAlreadyAttempted(int code) {
        return isRemovableCode(code);
    }

    public static boolean isDailyLimit(int code) {
        return isDailyLimitCode(code);
    }

    public static boolean isCompleted(int code) {
        return isCompletedCode(code);
    }
}
