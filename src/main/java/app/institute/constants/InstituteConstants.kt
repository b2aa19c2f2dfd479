/*
 * Declares an empty class with no members or behaviour.
 */
package app.institute.constants

class InstituteConstants {
}
