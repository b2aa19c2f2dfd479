/*
 * Holds an empty class with no members or state.
 */
package app.editprofile.di

class EditProfileMarker
