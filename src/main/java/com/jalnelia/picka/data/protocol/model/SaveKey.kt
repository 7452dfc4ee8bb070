/*
 * An immutable save-slot key carrying its index, gold, title and description.
 */
package com.jalnelia.picka.data.protocol.model

data class SaveKey(
    val saveKey: String,
    val index: Int,
    val gold: Int,
    val title: String,
    val description: String,
)
