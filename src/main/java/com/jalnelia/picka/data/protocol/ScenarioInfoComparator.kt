/*
 * Sorts ScenarioAsset elements by ascending index. A non-ScenarioAsset element throws
 * ClassCastException.
 */
package com.jalnelia.picka.data.protocol

import com.jalnelia.picka.data.protocol.model.ScenarioAsset

class ScenarioInfoComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues(
        (o1 as ScenarioAsset).index, (o2 as ScenarioAsset).index
    )
}
