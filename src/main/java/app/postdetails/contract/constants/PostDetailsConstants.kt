/*
 * Declares a class in this constants package with no members.
 */
package app.postdetails.contract.constants

class PostDetailsConstants {
}
