/*
 * Implements the event tracker on Firebase: events go to the injected FirebaseAnalytics instance,
 * and exceptions go to Crashlytics, looked up from the default FirebaseApp on each call. Every
 * method first checks the enabled flag; because it is a constant true, all three forward every
 * call.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Objects

class FirebaseAnalyticsTracker(private val analytics: FirebaseAnalytics) : AppEventTracker {

    private val enabled = true

    override fun recordException(throwable: Throwable?) {
        if (enabled) {
            // Crashlytics is fetched per call rather than injected, so the default FirebaseApp
            // must already be initialized when an exception is recorded.
            val crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
            // A missing Crashlytics component throws NullPointerException with this message
            // instead of skipping the report.
            Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.")
            // A null throwable throws NullPointerException here, so callers must pass a non-null
            // one despite the nullable parameter.
            crashlytics!!.recordException(throwable!!)
        }
    }

    override fun logEvent(eventName: String, bundle: Bundle?) {
        if (enabled) {
            analytics.logEvent(eventName, bundle)
        }
    }

    override fun logBasicEvent(eventName: String) {
        if (enabled) {
            // Same as logEvent with no parameters attached.
            analytics.logEvent(eventName, null)
        }
    }
}
