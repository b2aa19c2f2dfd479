/*
 * Generic single-method callback that delivers one result of type T.
 */
package app.ui.common.listeners

interface ResultCallback<T> {
    fun onResult(result: T)
}
