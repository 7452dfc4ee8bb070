/*
 * Wraps purchase JSON text, reading productId from a parsed copy while equality, hashing and
 * toString use the raw text.
 */
package com.kakao.ad.billing

import org.json.JSONObject

class PurchaseData(jsonData: String) {

    private val rawJson: String = jsonData
    /**
     * Any parse failure falls back to an empty object, so productId is then an empty string rather
     * than an error.
     */
    private val json = try {
        JSONObject(jsonData)
    } catch (e: Throwable) {
        JSONObject()
    }

    val productId: String
        get() = json.optString("productId")

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }

        return if (other is PurchaseData) {
            rawJson == other.rawJson
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return rawJson.hashCode()
    }

    override fun toString(): String {
        return "Purchase. Json: $rawJson"
    }
}
