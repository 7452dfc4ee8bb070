/*
 * Groups user and vendor ids and tokens with email, name, os and store for Moshi JSON mapping.
 */
package com.jalnelia.picka.data.protocol.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Generated adapter; unannotated fields use their property names as JSON keys.
 */
@JsonClass(generateAdapter = true)
data class LoginInfo(
    @param:Json(name = "user_id") val userId: String,
    @param:Json(name = "user_token") val userToken: String,

    @param:Json(name = "vendor") val vendor: String,
    @param:Json(name = "vendor_token") val vendorToken: String,

    val email: String,
    val name: String,

    val os: String,
    val store: String
)
