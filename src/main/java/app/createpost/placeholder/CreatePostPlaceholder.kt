/*
 * Declares an empty class with no members or behavior.
 */
package app.createpost.placeholder

class CreatePostPlaceholder
