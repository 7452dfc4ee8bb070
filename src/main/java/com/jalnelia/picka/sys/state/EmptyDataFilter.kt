package com.jalnelia.picka.sys.state

import io.reactivex.functions.Predicate

// Lets every value through except the empty-data sentinel
object EmptyDataFilter : Predicate<Any> {
    /**
     * Uses equals, which for the Object sentinel is identity.
     */
    override fun test(v: Any): Boolean = v != AppStateStore.emptyData
}
