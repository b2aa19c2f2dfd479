/*
 * Drives post creation and editing: image files are uploaded first, the returned ids are written
 * into the same CreatePostContent, and only then is the post submitted or updated. Every request's
 * Disposable goes into the shared CompositeDisposable, so dispose cancels them all. After that,
 * RxJava disposes anything added at once, so the instance cannot be reused. Results reach the
 * screen only through callback, which setCallback must fill before a request. A null callback
 * makes an upload success stop there without submitting anything.
 */
package app.createpost.presenter

import android.net.Uri
import android.os.Bundle
import app.model.dto.CommonSubmitResponse
import app.callback.Callback
import app.api.ApiService
import app.prefs.Preferences
import app.createpost.CreatePostCallback
import app.createpost.CreatePostPresenter
import app.createpost.model.CreatePostContent
import app.analytics.AppEventTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CreatePostPresenterImpl(
    private val compositeDisposable: CompositeDisposable,
    private val localStorage: Preferences,
    private val appEventTracker: AppEventTracker,
    private val coreApiHelper: ApiService
) : CreatePostPresenter {

    @JvmField
    var callback: CreatePostCallback? = null

    override fun setCallback(callback: CreatePostCallback) {
        this.callback = callback
    }

    override fun createPost(content: CreatePostContent, imageUriList: ArrayList<Uri>) {
        // Without images the post is submitted at once and the upload is skipped.
        if (imageUriList.isEmpty()) {
            submitPost(content)
            return
        }

        val imagePathList = ArrayList<String>()
        for (uri in imageUriList) {
            // Each Uri is reduced to its path. One with no path adds an empty string, so the list
            // still holds one entry per Uri.
            imagePathList.add(Uri.parse(uri.toString()).path ?: "")
        }

        val disposable = coreApiHelper.uploadImages(imagePathList,
            object : Callback<ArrayList<String>> {

                override fun onSuccess(data: ArrayList<String>) {
                    // With no callback nobody is listening for the result, so the post is not
                    // submitted at all.
                    if (callback == null) return
                    // This mutates the content object passed in, so the caller's instance carries
                    // the uploaded ids afterwards.
                    content.imageIds = data
                    submitPost(content)
                }

                override fun onError(throwable: Throwable) {
                    callback?.onError()
                }
            })
        compositeDisposable.add(disposable)
    }

    private fun submitPost(content: CreatePostContent) {
        // postType picks the endpoint: 6 goes to createPost, and every other value goes to
        // createDepartmentPost.
        val disposable = when (content.postType) {
            // Network post
            6 -> {
                coreApiHelper.createPost(content,
                    object : Callback<CommonSubmitResponse> {
                        override fun onSuccess(data: CommonSubmitResponse) {
                            val params = Bundle()
                            // topic_id is put in the event only when a topic is set; otherwise the
                            // event carries an empty Bundle.
                            content.topicId?.let { topicId ->
                                params.putInt("topic_id", topicId)
                            }
                            appEventTracker.logEvent("completed_network_post", params)

                            if (!content.imageIds.isNullOrEmpty()) {
                                appEventTracker.logBasicEvent("added_image_in_network_post")
                            }

                            callback?.onPostCreated(data.id, content.postType)
                        }

                        override fun onError(throwable: Throwable) {
                            callback?.onError()
                        }
                    })
            }
            else -> {
                coreApiHelper.createDepartmentPost(content,
                    object : Callback<CommonSubmitResponse> {
                        override fun onSuccess(data: CommonSubmitResponse) {
                            appEventTracker.logBasicEvent("completed_department_post")

                            // This branch logs its image event only when postType is 1, so other
                            // non-network types log completion alone.
                            if (!content.imageIds.isNullOrEmpty()
                                && content.postType == 1) {
                                appEventTracker.logBasicEvent("added_image_in_department_post")
                            }

                            callback?.onPostCreated(data.id, content.postType)
                        }

                        override fun onError(throwable: Throwable) {
                            callback?.onError()
                        }
                    })
            }
        }

        compositeDisposable.add(disposable)
    }

    override fun updatePost(postId: String, content: CreatePostContent, postType: Int,
                            requestPageId: Int, newPostImages: ArrayList<String>) {
        if (newPostImages.isEmpty()) {
            // Only content is updated
            val disposable = coreApiHelper.updatePost(postId, content,
                SubmitCallback(this, content, postType, requestPageId))
            compositeDisposable.add(disposable)

            return
        }

        // New images are attached, so lets them upload first
        val disposable = coreApiHelper.uploadImages(newPostImages,
            object : Callback<ArrayList<String>>{

                override fun onSuccess(data: ArrayList<String>) {
                    if (callback == null) return

                    // New ids are appended to the existing ones; if imageIds is null, the
                    // uploaded ids are used as they are.
                    val existingIds = content.imageIds
                    if (existingIds == null) content.imageIds = data else existingIds.addAll(data)

                    // The update is chained inside the upload success, so it starts only once the
                    // ids are known. For example, existing [a, b] plus uploaded [c] sends [a, b,
                    // c].
                    val d = coreApiHelper.updatePost(postId, content,
                        SubmitCallback(this@CreatePostPresenterImpl, content, postType, requestPageId))
                    compositeDisposable.add(d)
                }

                override fun onError(throwable: Throwable) {
                    callback?.onError()
                }
            })
        compositeDisposable.add(disposable)
    }

    override fun dispose() {
        compositeDisposable.dispose()
    }
}
