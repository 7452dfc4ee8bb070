/*
 * Maps numeric error codes to localized text by looking up string resources by name in the host
 * app's package at runtime. Only three codes have resource text. Every other value, including the
 * declared 1003–1006 and 1008, returns the caller's default unchanged. For example,
 * getErrorMessage(1005, "Try again") returns "Try again".
 */
package com.eltetec.offerwall.errors;

import android.content.Context;
import android.content.res.Resources;

public class ErrorMessageFormatter {
    private Context context;

    public static final int ERROR_CODE_NETWORK = 1001;      // 네트워크 오류
    public static final int ERROR_CODE_USER_INFO = 1002;    // 유저 정보 가져오기 실패
    public static final int ERROR_CODE_1003 = 1003;
    public static final int ERROR_CODE_1004 = 1004;
    public static final int ERROR_CODE_1005 = 1005;
    public static final int ERROR_CODE_1006 = 1006;
    public static final int ERROR_CODE_JSON = 1007;         // JSON 오류
    public static final int ERROR_CODE_1008 = 1008;

    public ErrorMessageFormatter(Context context) {
        this.context = context;
    }

    public String getErrorMessage(int errorCode, String defaultErrorMessage) {
        String errorMessage = defaultErrorMessage;

        switch (errorCode) {
            case ERROR_CODE_NETWORK:
                // getIdentifier returns 0 when no string with this name exists, and getString(0)
                // then throws Resources.NotFoundException, so the resource must ship with the app.
                errorMessage = context.getString(context.getResources().getIdentifier("eltetec_error_network", "string", context.getPackageName()));
                break;

            case ERROR_CODE_USER_INFO:
                errorMessage = context.getString(context.getResources().getIdentifier("eltetec_error_user_info_fail", "string", context.getPackageName()));
                break;

            case ERROR_CODE_JSON:
                errorMessage = context.getString(context.getResources().getIdentifier("eltetec_error_json", "string", context.getPackageName()));
                break;
        }

        return errorMessage;
    }
}
