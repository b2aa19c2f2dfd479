/*
 * Backs the Preferences interface with one SharedPreferences file opened in private mode. Each
 * property maps to a fixed key, and objects are stored as JSON strings through the given Gson.
 * Every write goes through edit() and apply(), so the in-memory value changes at once while the
 * disk write happens in the background. The typed properties and the generic key methods share the
 * same file and the same key space.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * [Preferences] kept in one private SharedPreferences file; objects are stored as Gson JSON.
 */
class SharedPreferencesStore(context: Context, private val gson: Gson) : Preferences {

    /**
     * Opened once per store; every property and key method reads and writes this same file.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Writing null removes the key, because putString with null acts as a remove, so the getter
     * then returns null again.
     */
    override var accessToken: String?
        get() = prefs.getString(KEY_ACCESS_TOKEN, null)
        set(value) = prefs.edit().putString(KEY_ACCESS_TOKEN, value).apply()

    override var isLoggedIn: Boolean
        get() = prefs.getBoolean(KEY_LOGGED_IN, false)
        set(value) = prefs.edit().putBoolean(KEY_LOGGED_IN, value).apply()

    /**
     * Returns -1 when no level was stored, which matches the interface's value for a level not yet
     * chosen.
     */
    override var userLevel: Int
        get() = prefs.getInt(KEY_USER_LEVEL, -1)
        set(value) = prefs.edit().putInt(KEY_USER_LEVEL, value).apply()

    override var userDept: Int
        get() = prefs.getInt(KEY_USER_DEPT, -1)
        set(value) = prefs.edit().putInt(KEY_USER_DEPT, value).apply()

    /**
     * A missing value reads as an empty string instead of null; userFullName and language behave
     * the same way.
     */
    override var uuid: String
        get() = prefs.getString(KEY_UUID, null) ?: ""
        set(value) = prefs.edit().putString(KEY_UUID, value).apply()

    override var userFullName: String
        get() = prefs.getString(KEY_USER_FULL_NAME, null) ?: ""
        set(value) = prefs.edit().putString(KEY_USER_FULL_NAME, value).apply()

    override var userEmail: String?
        get() = prefs.getString(KEY_USER_EMAIL, null)
        set(value) = prefs.edit().putString(KEY_USER_EMAIL, value).apply()

    override var isTosAccepted: Boolean
        get() = prefs.getBoolean(KEY_TOS_ACCEPTED, false)
        set(value) = prefs.edit().putBoolean(KEY_TOS_ACCEPTED, value).apply()

    override var profilePicture: String?
        get() = prefs.getString(KEY_PROFILE_PICTURE, null)
        set(value) = prefs.edit().putString(KEY_PROFILE_PICTURE, value).apply()

    override var isProfileUpdated: Boolean
        get() = prefs.getBoolean(KEY_PROFILE_UPDATED, false)
        set(value) = prefs.edit().putBoolean(KEY_PROFILE_UPDATED, value).apply()

    override var language: String
        get() = prefs.getString(KEY_LANGUAGE, null) ?: ""
        set(value) = prefs.edit().putString(KEY_LANGUAGE, value).apply()

    override var isIntroSeen: Boolean
        get() = prefs.getBoolean(KEY_INTRO_SEEN, false)
        set(value) = prefs.edit().putBoolean(KEY_INTRO_SEEN, value).apply()

    override var fcmToken: String?
        get() = prefs.getString(KEY_FCM_TOKEN, null)
        set(value) = prefs.edit().putString(KEY_FCM_TOKEN, value).apply()

    override var fcmRegistered: Boolean
        get() = prefs.getBoolean(KEY_FCM_REGISTERED, false)
        set(value) = prefs.edit().putBoolean(KEY_FCM_REGISTERED, value).apply()

    /**
     * Reads 0 until a version code has been stored.
     */
    override var appVersionCode: Int
        get() = prefs.getInt(KEY_APP_VERSION_CODE, 0)
        set(value) = prefs.edit().putInt(KEY_APP_VERSION_CODE, value).apply()

    override var appVersionName: String?
        get() = prefs.getString(KEY_APP_VERSION_NAME, null)
        set(value) = prefs.edit().putString(KEY_APP_VERSION_NAME, value).apply()

    override fun contains(key: String): Boolean = prefs.contains(key)

    override fun remove(key: String) = prefs.edit().remove(key).apply()

    /**
     * An absent key reads as 0, so only contains can tell a stored 0 from no value; a key written
     * as another type makes the read throw ClassCastException.
     */
    override fun getInt(key: String): Int = prefs.getInt(key, 0)

    override fun setInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    override fun getString(key: String): String? = prefs.getString(key, null)

    override fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    /**
     * A missing key gives null without calling Gson; otherwise the JSON is parsed as the token's
     * full type, so generic types such as lists keep their element type.
     */
    override fun <T> getObject(key: String, typeToken: TypeToken<T>): T? =
        prefs.getString(key, null)?.let { gson.fromJson<T>(it, typeToken.type) }

    /**
     * A null value is stored as the JSON text "null", so contains(key) becomes true while
     * getObject reads it back as null.
     */
    override fun setObject(key: String, value: Any?) =
        prefs.edit().putString(key, gson.toJson(value)).apply()

    /**
     * Removes every key in this file, including the session, the intro flag and the FCM values.
     */
    override fun clear() = prefs.edit().clear().apply()

    /**
     * All fixed keys start with key_; a caller that passes one of these to the generic methods
     * reads or overwrites that property.
     */
    private companion object {
        const val PREFS_NAME = "app_prefs"
        const val KEY_ACCESS_TOKEN = "key_access_token"
        const val KEY_LOGGED_IN = "key_logged_in"
        const val KEY_USER_LEVEL = "key_user_level"
        const val KEY_USER_DEPT = "key_user_dept"
        const val KEY_UUID = "key_uuid"
        const val KEY_USER_FULL_NAME = "key_user_full_name"
        const val KEY_USER_EMAIL = "key_user_email"
        const val KEY_TOS_ACCEPTED = "key_tos_accepted"
        const val KEY_PROFILE_PICTURE = "key_profile_picture"
        const val KEY_PROFILE_UPDATED = "key_profile_updated"
        const val KEY_LANGUAGE = "key_language"
        const val KEY_INTRO_SEEN = "key_intro_seen"
        const val KEY_FCM_TOKEN = "key_fcm_token"
        const val KEY_FCM_REGISTERED = "key_fcm_registered"
        const val KEY_APP_VERSION_CODE = "key_app_version_code"
        const val KEY_APP_VERSION_NAME = "key_app_version_name"
    }
}
