package app.binding.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.binding.base.ValueObservable
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observer

class TextViewTextObservable(
    private val view: TextView
) : ValueObservable<CharSequence>() {

    override val value: CharSequence get() = view.text

    override fun observeValue(observer: Observer<in CharSequence>) {
        // The listener is passed to observer::onSubscribe before it is added to the view, so the
        // observer holds it from the start.
        val listener = TextChangeObserver(view, observer).also(observer::onSubscribe)
        view.addTextChangedListener(listener)
    }

    class TextChangeObserver(
        private val view: TextView,
        private val observer: Observer<in CharSequence>
    ) : MainThreadDisposable(), TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        /**
         * Runs on each edit with the view's full current text, not just the changed range.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Nothing is sent once disposed, even if the view keeps calling this watcher.
            if (!isDisposed) {
                observer.onNext(s)
            }
        }

        override fun onDispose() {
            view.removeTextChangedListener(this)
        }
    }
}
