/*
 * Wraps a JSON description of a purchasable item: the text is parsed once, the getters read fields
 * from the parsed object on each call, and equality, hashing and printing use the raw text.
 */
package com.kakao.ad.billing

import org.json.JSONObject

class SkuDetails(jsonData: String) {

    /**
     * Malformed input becomes an empty object, so every getter then returns its default: 0 for the
     * price, empty strings otherwise.
     */
    private val json = try {
        JSONObject(jsonData)
    } catch (t: Throwable) {
        JSONObject()
    }

    private val rawJson: String = jsonData

    private val rewardToken = json.optString("rewardToken")

    val priceAmountMicros: Long
        get() = json.optLong("price_amount_micros")
    val priceCurrencyCode: String
        get() = json.optString("price_currency_code")
    val title: String
        get() = json.optString("title")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Two instances with the same fields but different spacing or key order are not equal,
        // because only the raw strings are compared.
        if (other is SkuDetails)
            return rawJson == other.rawJson
        return false
    }

    override fun hashCode(): Int {
        return rawJson.hashCode()
    }

    override fun toString(): String {
        return "SkuDetails: $rawJson"
    }
}
