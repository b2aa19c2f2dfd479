package app.callback

/**
 * Receives the outcome of one API call: the parsed response, or the error the call ended with.
 */
interface Callback<T> {
    fun onSuccess(response: T)

    /**
     * throwable is non-null; Kotlin implementations throw on entry if given null.
     */
    fun onError(throwable: Throwable)
}
