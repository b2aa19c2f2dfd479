/*
 * Declares an empty class that holds no members or constants.
 */
package app.di.common

class MvpConstants
