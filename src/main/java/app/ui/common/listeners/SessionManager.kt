/*
 * Copies a login response into persistent preferences and marks the user as logged in. A null
 * level or dept is stored as -1, and a null uuid or full name is stored as an empty string.
 */
package app.ui.common.listeners

import app.auth.login.model.LoginResponse
import app.prefs.Preferences

object SessionManager {

    fun saveSession(localStorage: Preferences, loginResponse: LoginResponse){
        localStorage.accessToken = loginResponse.accessToken
        localStorage.isLoggedIn = true
        localStorage.userLevel = loginResponse.user.level ?: -1
        localStorage.userDept = loginResponse.user.dept ?: -1
        localStorage.uuid = loginResponse.user.uuid ?: ""
        localStorage.userFullName = loginResponse.user.fullName ?: ""
        // Email and ToS acceptance are copied as they are, without defaults.
        localStorage.userEmail = loginResponse.user.email
        localStorage.isTosAccepted = loginResponse.user.tosAccepted
    }

}
