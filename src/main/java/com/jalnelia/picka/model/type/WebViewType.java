/*
 * Three web view kinds with no attached values or behaviour.
 */
package com.jalnelia.picka.model.type;

public enum WebViewType {
    DEFAULT,
    FAQ,
    COUPON_CODE_VERIFY
}
