/*
 * One keyed, indexed scenario resource with its type and URL; only description may be null.
 */
package com.jalnelia.picka.data.protocol.model

data class ScenarioAsset(
    val key: String,
    val index: Int,
    val title: String,
    val description: String?,
    val resourceType: Int,
    val resourceKey: String,
    val resourceUrl: String
)
