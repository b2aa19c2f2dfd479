/*
 * Marker interface with no members, implemented by ExistingPostImage and NewPostImage.
 */
package app.post.create

interface PostImage
