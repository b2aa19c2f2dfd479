/*
 * Declares an empty class that holds no members or constants.
 */
package app.blockedusers.constants

class BlockedUsersConstants
