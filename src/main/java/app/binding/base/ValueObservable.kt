package app.binding.base

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

abstract class ValueObservable<T> : Observable<T>() {

    abstract val value: T

    abstract fun observeValue(observer: Observer<in T>)

    // Registers the listener first, then emits the current value right away
    override fun subscribeActual(observer: Observer<in T>) {
        // The listener is hooked up before the current value is sent, so a change that lands
        // between the two steps still reaches the observer.
        observeValue(observer)
        observer.onNext(value)
    }
}
