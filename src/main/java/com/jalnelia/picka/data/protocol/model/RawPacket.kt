/*
 * Wraps a single unparsed packet as its plain text content.
 */
package com.jalnelia.picka.data.protocol.model

data class RawPacket(
    val text: String
)
