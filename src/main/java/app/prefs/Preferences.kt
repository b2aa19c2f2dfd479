package app.prefs

import com.google.gson.reflect.TypeToken

/**
 * The app's local store: the signed-in session, the user's settings, and values one screen leaves
 * for another under its own key.
 */
interface Preferences {

    /**
     * Null when no session is stored, and again after clear().
     */
    var accessToken: String?

    var isLoggedIn: Boolean

    /** -1 until a level is chosen. */
    var userLevel: Int

    /** -1 until a department is chosen. */
    var userDept: Int

    /**
     * The signed-in user's own id; the profile presenter treats a profile id equal to it as the
     * own profile.
     */
    var uuid: String

    var userFullName: String

    var userEmail: String?

    var isTosAccepted: Boolean

    var profilePicture: String?

    /** Set when the profile was edited, so the profile screens load it again. */
    var isProfileUpdated: Boolean

    /** Language code; empty until one is chosen. */
    var language: String

    var isIntroSeen: Boolean

    var fcmToken: String?

    /** Whether the FCM token was uploaded; the app version it was uploaded with is kept below. */
    var fcmRegistered: Boolean

    var appVersionCode: Int

    var appVersionName: String?

    fun contains(key: String): Boolean

    /**
     * These keys share one namespace with the properties above, so removing one of their key
     * strings resets that property.
     */
    fun remove(key: String)

    fun getInt(key: String): Int

    fun setInt(key: String, value: Int)

    fun getString(key: String): String?

    fun putString(key: String, value: String)

    /** The value stored by [setObject], read back as the type token's type; null if absent. */
    fun <T> getObject(key: String, typeToken: TypeToken<T>): T?

    fun setObject(key: String, value: Any?)

    /** Removes every stored value, as on logout. */
    fun clear()
}
