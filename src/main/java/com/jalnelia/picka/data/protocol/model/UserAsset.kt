/*
 * Records an asset key, a now-played flag, and insertion and update times.
 */
package com.jalnelia.picka.data.protocol.model

data class UserAsset(
    val key: String,
    val nowPlayed: Boolean,
    val insertedAt: Long,
    val updatedAt: Long
)
