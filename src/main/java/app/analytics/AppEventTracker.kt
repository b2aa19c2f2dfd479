/*
 * Abstracts exception reporting and event logging, with or without parameter bundles.
 */
package app.analytics

import android.os.Bundle

interface AppEventTracker {
    fun recordException(throwable: Throwable?)
    fun logEvent(eventName: String, bundle: Bundle?)
    fun logBasicEvent(eventName: String)
}
