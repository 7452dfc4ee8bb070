package com.jalnelia.picka.util2

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import com.jalnelia.picka.livedata.Event
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * 백그라운드 스레드에서 작업을 실행합니다.
 *
 * @param action 실행할 작업을 정의하는 Action
 * @return 작업 완료 여부를 확인하는 Disposable 객체
 */
fun subscribeInBackground(action: Action): Disposable {
    // EmptyAction is the completion callback. The returned Disposable can cancel the work before
    // it runs.
    return CompletableFromAction(action)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(EmptyAction)
}

val <T> Observable<T>.toLiveData: LiveData<T>
    get() {
        // With LATEST, a slow LiveData consumer keeps only the newest item. fromPublisher
        // subscribes only while there are active observers, and an upstream error is rethrown on
        // the main thread.
        return this.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }
/**
 * Same conversion for BehaviorSubject.
 */
val <T> BehaviorSubject<T>.toLiveData: LiveData<T>
    get() {
        return this.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }
/**
 * Same conversion for PublishSubject.
 */
val <T> PublishSubject<T>.toLiveData: LiveData<T>
    get() {
        return this.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }
/**
 * Values stay wrapped in Event so an EventObserver can skip content that was already handled.
 */
val <T> PublishSubject<Event<T>>.toSingleEventLiveData: LiveData<Event<T>>
    get() {
        return this.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }
/**
 * Function forms the view models call (subject.toLiveData(), .asLiveData(), .toEventLiveData()).
 */
fun <T> Observable<T>.toLiveData(): LiveData<T> = toLiveData

fun <T> Observable<T>.asLiveData(): LiveData<T> = toLiveData

fun <T> PublishSubject<Event<T>>.toEventLiveData(): LiveData<Event<T>> = toSingleEventLiveData

/**
 * The object form callers name (repositories and view models): execute runs an Action on the io
 * scheduler, the LiveData functions wrap the extension properties above.
 */
object BackgroundRunner {
    fun execute(action: Action): Disposable = subscribeInBackground(action)

    fun <T> toLiveData(observable: Observable<T>): LiveData<T> = observable.toLiveData

    fun <T> toEventLiveData(observable: Observable<T>): LiveData<Event<T>> =
        observable.map { Event(it) }.toLiveData
}

// 빈 작업을 나타내는 Action 클래스 구현
private object EmptyAction : Action {
    override fun run() {
        // No operation
    }
}
