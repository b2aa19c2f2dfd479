package app.account.delete.device

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager

/**
 * Invoked as a plain function; reads the fragment's presenter and context at call time, so it must
 * run while the fragment is attached.
 */
class DeviceIdProvider(private val fragment: MoreFragment) : (() -> Unit) {

    override fun invoke() {
        val presenter = fragment.presenter
        val context = fragment.requireContext()

        // The ANDROID_ID value gets the same fixed suffix as the device id sent with the FCM token
        // (FcmTokenListener), so the logout names the device the server knows.
        var secureId: String
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            secureId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) + "kampus"
        } catch (e: Exception) {
            // On any exception an empty id is sent instead of aborting, so logout is
            // always called.
            secureId = ""
        }
        presenter.logout(secureId)
    }
}
