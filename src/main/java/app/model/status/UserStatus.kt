package app.model.status

/**
 * The answer of GET v1/me/status: that the account is reachable with the current session. The app
 * reads nothing from its body.
 */
class UserStatus
