/*
 * Started service that deletes the FCM token when its intent carries unregistration_key. Otherwise
 * it requests the current token and hands the completed Task to FcmTokenListener.
 */
package com.evneto.user.service.fcm

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.fcm.token.FcmTokenListener
import com.google.firebase.messaging.FirebaseMessaging
import com.evneto.user.common.KampusApplication
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.IOException

class FcmRegistrationService : Service() {
    val helper = CompositeDisposable()
    /**
     * The API is resolved from the application component when the service object is constructed.
     */
    val repository =
        KampusApplication.instance.appComponent.commentApi

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            if (intent != null && intent.hasExtra("unregistration_key")) {
                // deleteToken returns a Task and works asynchronously. The catch blocks only cover
                // exceptions thrown while starting the request.
                FirebaseMessaging.getInstance().deleteToken()

            } else {
                // FcmTokenListener receives this service, so the token result is handled with the
                // service as context.
                FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenListener(this))
            }

        } catch (e: IOException) {
            KampusApplication.instance.appComponent.sessionStore.recordException(e)
        } catch (e: Exception) {
            KampusApplication.instance.appComponent.sessionStore.recordException(e)
        }

        // The service is never stopped here, so it keeps running after the request has been
        // dispatched.
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        const val NO_FLAGS = 0
    }

}
