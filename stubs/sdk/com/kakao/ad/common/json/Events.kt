// Stand-in for the Kakao AD tracker's event classes (com.kakao.ad:tracker is not served): the
// fields the app sets, nothing more.
package com.kakao.ad.common.json

import java.util.Currency

open class Event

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

class Product {
    var name: String? = null
    var quantity: Int = 0
    var price: Double = 0.0
}
