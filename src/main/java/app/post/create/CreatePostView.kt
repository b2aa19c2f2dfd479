/*
 * Declares the view callback that receives a Long value from the presenter.
 */
package app.post.create

import app.mvp.base.MvpView

interface CreatePostView : MvpView {
    fun onPostCreated(postId: Long)
}
