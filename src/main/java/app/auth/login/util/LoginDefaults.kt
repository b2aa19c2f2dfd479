/*
 * Empty class in the login util package, with no members or behavior.
 */
package app.auth.login.util

class LoginDefaults
