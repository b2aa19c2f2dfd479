package app.binding.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.binding.base.ValueObservable
import g.a.a.a.b_2
import g.a.a.b.f_2

class TextViewTextObservable(
    private val view: TextView
) : ValueObservable<CharSequence>() {

    override val value: CharSequence get() = view.text

    override fun observeValue(observer: f_2<in CharSequence>) {
        // The listener is passed to observer::c before it is added to the view, so the observer
        // holds it from the start.
        val listener = TextChangeObserver(view, observer).also(observer::c)
        view.addTextChangedListener(listener)
    }

    class TextChangeObserver(
        private val view: TextView,
        private val observer: f_2<in CharSequence>
    ) : b_2(), TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        /**
         * Runs on each edit with the view's full current text, not just the changed range.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Nothing is sent once j is set, even if the view keeps calling this watcher.
            if (!j.get()) {
                observer.g(s)
            }
        }
    }
}
