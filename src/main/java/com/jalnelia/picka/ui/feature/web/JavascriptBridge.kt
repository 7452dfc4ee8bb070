/*
 * Lets page JavaScript submit a coupon code and passes each non-empty code to AdManager for
 * verification.
 */
package com.jalnelia.picka.ui.feature.web

import android.webkit.JavascriptInterface
import com.jalnelia.picka.sys.state.AdManager

class JavascriptBridge {

    @JavascriptInterface
    fun validateCode(code: String) {
        if (code.isEmpty()) return

        AdManager.sendVerifyCoupon(code)
    }
}
