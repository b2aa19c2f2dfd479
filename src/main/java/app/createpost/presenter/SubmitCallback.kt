/*
 * Passes the outcome of an updatePost request to the presenter's current callback. It echoes back
 * the content, post type and page id given at construction, so the receiver knows which page asked
 * for the update.
 */
package app.createpost.presenter

import app.model.dto.CommonSubmitResponse
import app.callback.Callback
import app.createpost.model.CreatePostContent

/**
 * Callback handled by presenter after updating a post
 */
class SubmitCallback(
        private val presenter: CreatePostPresenterImpl,
        private val content: CreatePostContent,
        private val postType: Int,
        private val requestPageId: Int
) : Callback<CommonSubmitResponse> {

    override fun onSuccess(data: CommonSubmitResponse) {
        presenter.callback
                ?.onPostUpdated(data.id, content, postType, requestPageId)
    }

    override fun onError(throwable: Throwable) {
        presenter.callback?.onError()
    }
}
