/*
 * Adds one callback, taking a Long timestamp, to the post tap callbacks.
 */
package app.ui.post

interface TimestampListener: PostClickListener {
    fun onTimestamp(timestamp: Long)
}
