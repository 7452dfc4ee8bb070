/*
 * Serializable actor record. The var fields can change after creation, and because this is a data
 * class, that changes its equals and hashCode results.
 */
package com.jalnelia.picka.data.protocol.model

import java.io.Serializable

data class Actor(
    val who: String,
    var name: String,
    var image: String,
    val status: String,
    val type: Int,
    var message: String,
    var background: String,
    val image2: String,
    val gold: Int,
    val order: Int,
    val description: String,
    var isRole: Boolean = false
) : Serializable
