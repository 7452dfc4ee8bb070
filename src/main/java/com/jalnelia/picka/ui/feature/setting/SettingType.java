/*
 * Ten plain constants naming setting entries; they carry no data or behavior.
 */
package com.jalnelia.picka.ui.feature.setting;

public enum SettingType {

    VIBRATION,
    NOTICE,
    EVENT,
    PURCHASE,
    TERMS,
    POLICY,
    FAQ,
    LEAVE,
    VERSION,
    COUPON_CODE
}
