package app.binding.base

import g.a.a.b.d_2
import g.a.a.b.f_2

abstract class ValueObservable<T> : d_2<T>() {

    abstract val value: T

    abstract fun observeValue(observer: f_2<in T>)

    // Registers the listener first, then emits the current value right away
    override fun h(observer: f_2<in T>) {
        // The listener is hooked up before the current value is sent, so a change that lands
        // between the two steps still reaches the observer.
        observeValue(observer)
        observer.g(value)
    }
}
