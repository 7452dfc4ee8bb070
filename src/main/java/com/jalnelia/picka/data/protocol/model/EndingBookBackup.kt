/*
 * Moshi model wrapping a required list of ending book entries.
 */
package com.jalnelia.picka.data.protocol.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndingBookBackup(
    val endingBookBackup: List<EndingBookData>
)
