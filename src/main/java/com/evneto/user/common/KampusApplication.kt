/*
 * Sets up the process-wide application object. attachBaseContext installs multidex before any
 * other code runs. onCreate then publishes the object through the static instance, registers the
 * notification channel that both services post to, and installs a global RxJava error handler. The
 * dependency graph is built lazily, and the first read comes from onCreate when it pulls the
 * preferences into appSession.
 */
package com.evneto.user.common

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import app.error.ErrorHandler
import app.di.AppComponent
import com.evneto.user.app.di.DaggerAppComponent
import app.di.module.ContextModule
import app.permission.PermissionUtils
import io.reactivex.rxjava3.plugins.RxJavaPlugins

class KampusApplication : MultiDexApplication() {
    /**
     * The lazy block runs once, on the first read of appComponent, and Kotlin's default lazy mode
     * is synchronized. Every later caller therefore shares one graph.
     */
    private val componentLazy = lazy {
        DaggerAppComponent
            .builder()
            .contextModule(ContextModule(this))
            .build()
    }

    lateinit var appSession: PermissionUtils

    companion object {
        /**
         * Only onCreate assigns this. Reading it before Application.onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        @get:Synchronized
        lateinit var instance : KampusApplication
            private set
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel() {
        // The id must match the one used by the notification builders in PostUploadService and
        // FcmMessageListener. Creating a channel whose id already exists does not duplicate it.
        val channel = NotificationChannel(
            "circleliner_notification_1",
            "App notification", NotificationManager.IMPORTANCE_HIGH)

        val channels: MutableList<NotificationChannel> = ArrayList()
        channels.add(channel)

        val notificationManager: NotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannels(channels)

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install runs right after the base context is attached, so secondary dex classes
        // can load before onCreate.
        MultiDex.install(this)
    }

    val appComponent: AppComponent
        get() = componentLazy.value

    override fun onCreate() {
        super.onCreate()
        instance = this
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
        RxJavaPlugins.setErrorHandler(ErrorHandler(this))
        appSession = appComponent.preferences
    }
}
