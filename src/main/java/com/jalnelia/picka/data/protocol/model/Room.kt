/*
 * Describes a room by id, type code, actor keys and count, title with lock flag, and image
 * strings.
 */
package com.jalnelia.picka.data.protocol.model

import java.util.ArrayList

data class Room(
    val id: Int,
    val type: Int,
    val actor_list: ArrayList<String>,
    val actor_num: Int,
    val title: String,
    val titleLock: Boolean,
    val image: String,
    val image1: String,
    val image2: String,
    val image3: String,
    val image4: String,
    val background: String
) {
    /**
     * Room type codes, exposed to Java as static getters.
     */
    companion object {
        @JvmStatic
        val ROOM_TYPE_SINGLE = 100

        @JvmStatic
        val ROOM_TYPE_MULTI = 200
    }
}
