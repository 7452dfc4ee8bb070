/*
 * Base for ViewModels that own RxJava subscriptions: subclasses register each Disposable here, and
 * all are disposed in onCleared.
 */
package com.jalnelia.picka.ui.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    fun clearDisposables() {
        // clear, not dispose, so later-added Disposables stay live.
        compositeDisposable.clear()
    }

    /**
     * CompositeDisposable.remove also disposes the subscription and returns false if it was not
     * held.
     */
    fun removeDisposable(disposable: Disposable): Boolean {
        return compositeDisposable.remove(disposable)
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
