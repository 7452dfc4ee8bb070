/*
 * Plain property holders for one tracked event. toJson turns a filled Tracker into nested JSON,
 * e.g. site becomes an object with identifier and app_version and params carries the event's own
 * fields, while unset parts are left out.
 */
package com.kakao.ad.common.json

/** The envelope of one tracked event, as it is posted to the event endpoint. */
class Tracker : JsonObject() {
    var track_id: String? = null
    var site: Site? = null
    var sdk: Sdk? = null
    var ad_id: String? = null
    var device: Device? = null
    var event_code: String? = null
    var params: Event? = null
    var page: Page? = null
}

class Site : JsonObject() {
    var identifier: String? = null
    var app_version: String? = null
}

class Sdk : JsonObject() {
    var type: String? = null
    var version: String? = null
}

class Device : JsonObject() {
    var dnt: String? = null
    var carrier: String? = null
    var network: String? = null
}

class Page : JsonObject() {
    var ref_url: String? = null
}
