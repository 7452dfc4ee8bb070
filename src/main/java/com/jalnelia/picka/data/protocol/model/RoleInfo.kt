/*
 * Holds one role entry that Moshi parses through a generated adapter and that Java serialization
 * can carry.
 */
package com.jalnelia.picka.data.protocol.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RoleInfo(
    val type: Int,
    val key: String,
    val actor: String,
    val name: String,
    val message: String,
    val image: String,
    val background: String,
    val order: Int,
    val description: String
) : Serializable {
    companion object {
        @JvmStatic
        val ROLE_TYPE_ACTOR = 10

        @JvmStatic
        val ROLE_TYPE_USER = 20
    }
}
