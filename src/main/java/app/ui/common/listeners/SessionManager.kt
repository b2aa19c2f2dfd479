package app.ui.common.listeners

import app.auth.login.model.LoginResponse
import app.prefs.Preferences

object SessionManager {

    fun saveLoginResponse(localStorage: Preferences, loginResponse: LoginResponse){
        localStorage.setAccessToken(loginResponse.accessToken)
        localStorage.setLoggedIn(true)
        // Absent level and dept are stored as -1, and absent uuid and name as empty strings; email
        // and tosAccepted are stored unchanged.
        localStorage.setUserLevel(loginResponse.user.level ?: -1)
        localStorage.setUserDept(loginResponse.user.dept ?: -1)
        localStorage.setUuid(loginResponse.user.uuid ?: "")
        localStorage.setUserFullName(loginResponse.user.fullName ?: "")
        localStorage.setUserEmail(loginResponse.user.email)
        localStorage.setTosAccepted(loginResponse.user.tosAccepted)
    }

}
