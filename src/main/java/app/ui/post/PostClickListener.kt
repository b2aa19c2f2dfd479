/*
 * Callbacks that a post row sends to its host for taps on the author, comments, like, the post, a
 * link, a like toggle and share. Most also pass the row's list position.
 */
package app.ui.post

import app.forum.model.PostItem

interface PostClickListener {
    fun onAuthorClick(id: String, url: String)
    fun onCommentClick(id: String, pos: Int)
    fun onLikeClick(id: String, like: Boolean, pos: Int)
    fun onPostClick(id: PostItem, pos: Int)
    fun onLinkClick(id: String)
    fun onLikeToggled(url: PostItem, position: Int, add: Boolean)
    fun onShareClick(id: String, like: Boolean, pos: Int)
}
