/*
 * One shared PublishSubject carries every event; observe() filters by class, and subscribers
 * receive only events posted after they subscribe.
 */
package com.jalnelia.picka.sys.network

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object EventBus {
    private val eventSubject = PublishSubject.create<Any>()

    fun <T> observe(eventType: Class<T>): Observable<T> {
        return eventSubject.ofType(eventType)
    }

    fun post(event: Any) {
        eventSubject.onNext(event)
    }
}
