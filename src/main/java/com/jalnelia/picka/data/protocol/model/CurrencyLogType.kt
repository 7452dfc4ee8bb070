/*
 * Enumerates currency log kinds, each paired with its lowercase string value.
 */
package com.jalnelia.picka.data.protocol.model

enum class CurrencyLogType(val value: String) {
    GOT("got"),
    EXPIRED("expired")
}
