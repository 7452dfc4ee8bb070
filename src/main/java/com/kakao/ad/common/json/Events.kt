/*
 * Event types for the tracker, turned into JSON by JsonObject.toJson: each property becomes a key
 * with the same name, so these snake_case names are the wire keys, the inherited tag is included,
 * and a null property is left out.
 */
package com.kakao.ad.common.json

import java.util.Currency

/** An event for the tracker; its simple class name is the event code that is sent. */
open class Event : JsonObject() {
    var tag: String? = null
}

class AppInstall : Event()

class AppLaunch : Event()

class CompleteRegistration : Event()

class ViewContent : Event() {
    var content_id: String? = null
}

class InAppPurchase : Event() {
    var total_quantity: Int? = null
    var total_price: Double? = null
    var currency: Currency? = null
    var products: List<Product>? = null
}

class Product : JsonObject() {
    var name: String? = null
    var quantity: Int = 0
    var price: Double = 0.0
}
