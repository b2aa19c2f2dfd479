/*
 * Declares an empty class with no members, fields or behavior.
 */
package app.auth.di.provider

class ForgotPasswordPlaceholder
