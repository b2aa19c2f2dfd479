/*
 * Declares five read-only dependencies for callers to obtain; the declared type of each property
 * decides what it returns.
 */
package app.di

import app.api.ApiService
import app.analytics.AppEventTracker
import app.permission.PermissionUtils
import app.api.RequestFactory
import app.prefs.Preferences

interface AppComponent {
    val cacheStore: Preferences

    val commentApi: ApiService

    val postApi: RequestFactory

    val preferences: PermissionUtils

    val sessionStore: AppEventTracker
}
