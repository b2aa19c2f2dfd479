/*
 * Declares PostsUtils as a class with no members, fields or behaviour.
 */
package app.di.postlist

class PostsUtils
