/*
 * Holds one scenario's text, role, actors, play time, save count and lock state; being
 * Serializable, it serializes only if RoleInfo and Actor do too.
 */
package com.jalnelia.picka.data.protocol.model

import java.io.Serializable
import java.util.ArrayList

data class Scenario(
    val id: Int,
    val title: String,
    val subTitle: String,
    val notice: String,
    val image: String,
    val genre: ArrayList<String>,
    val description: String,
    val roleDescription: String,
    val roleInfo: RoleInfo,
    val actorList: ArrayList<Actor>,
    val playTime: Int,
    val saveCount: Int,
    val lock: Boolean,
    val openHint: String
) : Serializable {
    companion object {
        @JvmStatic
        val TYPE_NORMAL = 1
        @JvmStatic
        val TYPE_HIDDEN = 10
        @JvmStatic
        val TYPE_TUTORIAL = 100
        @JvmStatic
        val TYPE_PRIVATE = 999
    }
}
