/*
 * Passes a child index unchanged to the wrapped callback and adds no logic of its own.
 */
package app.torvilin.listener

import app.ui.common.listeners.ResultCallback

class ForwardingClickListener(private val listener: ResultCallback<Int>) : ResultCallback<Int> {
    override fun onResult(childIndex: Int) {
        listener.onResult(childIndex)
    }
}
