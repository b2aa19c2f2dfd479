/*
 * Handles the backend response to FCM token registration. On success it marks fcmRegistered in
 * cacheStore and caches the app's version code and name from PackageManager. Any exception from
 * that lookup is recorded through sessionStore and does not undo the registered flag.
 */
package app.fcm.token

import app.callback.Callback
import app.model.dto.CommonSuccessResponse
import com.evneto.user.common.KampusApplication
import com.evneto.user.service.fcm.FcmRegistrationService

class TokenUploadCallback(private val service: FcmRegistrationService) : Callback<CommonSuccessResponse> {

    override fun onSuccess(commonSuccessResponse: CommonSuccessResponse) {
        KampusApplication.instance.let {
            it.appComponent.cacheStore.fcmRegistered = true
            val context = service.applicationContext
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val versionCode = packageInfo.versionCode
                val versionName = packageInfo.versionName
                it.appComponent.cacheStore.appVersionCode = versionCode
                it.appComponent.cacheStore.appVersionName = versionName
            } catch (e: Exception) {
                it.appComponent.sessionStore.recordException(e)
            }

        }
        // Both outcomes clear service.helper, so the registration disposable added by
        // FcmTokenListener is released either way.
        service.helper.clear()
    }


    override fun onError(t: Throwable) {
        service.helper.clear()
    }

}
