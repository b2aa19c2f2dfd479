/*
 * Empty holder object for profile detail constants.
 */
package app.profile.detail.contract

object ProfileConstants {
}
