package app.di

import app.api.ApiService
import app.forum.client.model.local.store.AppEventTracker
import app.permission.PermissionUtils
import app.api.RequestFactory
import app.prefs.Preferences

/**
 * Each getter returns a type whose name differs from the getter's name, so callers go by the
 * return type.
 */
interface AppComponent {
    fun cacheStore(): Preferences

    fun commentApi(): ApiService

    fun postApi(): RequestFactory

    fun preferences(): PermissionUtils

    fun sessionStore(): AppEventTracker
}
