/*
 * Plain data class for one gacha record; unlike Event, it carries no Moshi annotation for adapter
 * generation.
 */
package com.jalnelia.picka.data.protocol.model

data class Gacha(
    val id: String,
    val name: String,
    val image: String,
    val type: Int,
    val price: Int,
    val ready: Boolean,
    val interval: String,
    val init_type: String,
    val init_day: Long,
    val init_hour: Long,
    val start_time: Long,
    val end_time: Long,

    )
