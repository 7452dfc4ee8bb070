/*
 * Turns one raw currency log record into display values: the init block maps the type, source and
 * valueType codes onto labels and flags once, at construction. A code with no matching branch
 * yields an empty string instead of an error.
 */
package com.jalnelia.picka.data.protocol.model

import com.jalnelia.picka.R
import com.jalnelia.picka.model.type.CurrencySource
import com.jalnelia.picka.model.type.GifticonValueType
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.TextStyler

data class UserPurchase(
    val insertedAt: Long,
    val source: String,
    val sourceId: String?,
    val type: String,
    val value: Int,
    val valueExpirationDay: Long,
    val valueType: String
) {
    /**
     * These fields are set in init from the constructor values and are never reassigned.
     */
    val logType: String
    val currencySource: String
    val valueTypeText: String
    val isGot: Boolean
    val isExpired: Boolean

    init {
        // An unknown type code gives an empty label.
        logType = when (type) {
            CurrencyLogType.GOT.value -> {
                "획득"
            }

            CurrencyLogType.EXPIRED.value -> {
                "소멸"
            }

            else -> {
                ""
            }
        }
        // Each CurrencySource code maps to a fixed label, and an unmatched source gives an empty
        // string.
        currencySource = when (source) {
            CurrencySource.INIT_EVENT.value -> {
                "신규 유저 선물"
            }

            CurrencySource.PURCHASE.value -> {
                "재화 구입"
            }

            CurrencySource.GIFTICON.value -> {
                "쿠폰 사용"
            }

            CurrencySource.SALARY.value -> {
                "무료 배터리 선물"
            }

            CurrencySource.ADMIN.value -> {
                "운영팀 지급"
            }

            // Both ad-reward codes share one label, so the text cannot tell them apart.
            CurrencySource.AD_REWARD_FROM_DB.value, CurrencySource.AD_REWARD_FROM_SERVER.value -> {
                "광고 보고 배터리 충전"
            }

            else -> {
                ""
            }
        }
        // Numeric types are labelled from value through TextStyler, while both ending-book types
        // ignore value and read a string resource.
        valueTypeText =
            if (valueType == GifticonValueType.BATTERY.value) {
                TextStyler.batteryLabel(value)
            } else if (valueType == GifticonValueType.GOLD.value) {
                TextStyler.goldLabel(value)
            } else if (valueType == GifticonValueType.TERM_BATTERY.value) {
                TextStyler.unlimitedBatteryLabel(value)
            } else if (valueType == GifticonValueType.AUTOPASS.value) {
                TextStyler.autoPassLabel(value)
            } else if (valueType == GifticonValueType.ENDINGBOOK_BUY.value) {
                AppHelper.getString(R.string.ending_book_purchase_list_buy)
            } else if (valueType == GifticonValueType.ENDINGBOOK_REPLACE.value) {
                AppHelper.getString(R.string.ending_book_purchase_list_replace)
            } else {
                ""
            }
        // For an unrecognized type both flags are false and logType is empty.
        isGot = type == CurrencyLogType.GOT.value
        isExpired = type == CurrencyLogType.EXPIRED.value
    }
}
