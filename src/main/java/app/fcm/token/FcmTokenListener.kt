/*
 * Receives the result of an FCM token task and registers the token with the backend. A failed task
 * stops here, and nothing is cached or sent. On success the token is cached in cacheStore, and a
 * device id is built. Token, device id and platform value 1 then go into an FcmTokenRequest
 * through service.repository. The disposable is added to service.helper, and TokenUploadCallback
 * handles the response.
 */
package app.fcm.token

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.evneto.user.common.KampusApplication
import com.evneto.user.service.fcm.FcmRegistrationService
import app.fcm.token.model.FcmTokenRequest

class FcmTokenListener(private val service: FcmRegistrationService) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        var value = ""
        if (!task.isSuccessful) {
            return
        }
        val token = task.result
        KampusApplication.instance.appComponent.cacheStore.fcmToken = token
        var uniqueIMEIid = value
        try {
            val telephonyManager = service.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Device id is the ANDROID_ID with a fixed suffix; stays empty if it can't be read
            uniqueIMEIid = Settings.Secure.getString(service.applicationContext.contentResolver,
                    Settings.Secure.ANDROID_ID) + "kampus"
        } catch (ignored: Exception) {
        }


        // A null token is sent as an empty string. The device id is also empty if reading
        // ANDROID_ID threw.
        val tokenRequest = FcmTokenRequest(uniqueIMEIid, token ?: value, 1)
        service.helper.add(service.repository.registerFcmToken(tokenRequest, TokenUploadCallback(service)))
    }



}
