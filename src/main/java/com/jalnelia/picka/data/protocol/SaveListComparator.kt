/*
 * Orders map elements by the value Protocol.selector extracts from each one.
 */
package com.jalnelia.picka.data.protocol

class SaveListComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Any element that is not a Map throws ClassCastException here.
        val v1 = Protocol.selector(o1 as Map<*, *>)
        val v2 = Protocol.selector(o2 as Map<*, *>)

        // compareValues sorts null before any non-null value.
        return kotlin.comparisons.compareValues(v1, v2)
    }
}
