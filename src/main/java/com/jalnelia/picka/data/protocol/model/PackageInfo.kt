/*
 * Mutable holder that wraps a list of Package entries.
 */
package com.jalnelia.picka.data.protocol.model

data class PackageInfo(
    var packageList: List<Package>
)
