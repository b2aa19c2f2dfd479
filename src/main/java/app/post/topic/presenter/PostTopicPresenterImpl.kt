/*
 * Implements the topic presenter by sending one of three API requests and passing the result to
 * the attached view. Each request is added to the shared CompositeDisposable so it can be disposed
 * together with the presenter's other work. Every callback first hides the loading indicator, then
 * either hands the list unchanged to showTopics or passes the error to handleError. No method here
 * shows the indicator. Because the view is read through a null-safe call, a result that arrives
 * after the view is gone is silently dropped.
 */
package app.post.topic.presenter

import app.api.ApiService
import app.callback.Callback
import app.mvp.base.BasePresenter
import app.post.topic.PostTopicPresenter
import app.post.topic.PostTopicView
import app.post.topic.model.PostTopic
import app.prefs.Preferences
import app.analytics.AppEventTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PostTopicPresenterImpl(
        compositeDisposable: CompositeDisposable,
        localStorage: Preferences,
        appEventTracker: AppEventTracker,
        private val coreApiHelper: ApiService

) : BasePresenter<PostTopicView>(compositeDisposable, localStorage, appEventTracker), PostTopicPresenter {


    /**
     * Only this variant filters, passing postType straight to fetchDepartmentTopics.
     */
    override fun fetchTopicsByPostType(postType: Int) {
        compositeDisposable.add(coreApiHelper.fetchDepartmentTopics(postType, object : Callback<ArrayList<PostTopic>> {
            override fun onSuccess(result: ArrayList<PostTopic>) {
                view?.hideLoading()
                view?.showTopics(mTopics = result)
            }

            override fun onError(error: Throwable) {
                view?.hideLoading()
                handleError(error)
            }
        }))
    }

    override fun fetchTopics() {
        compositeDisposable.add(coreApiHelper.fetchAllTopics(object : Callback<ArrayList<PostTopic>> {
            override fun onSuccess(result: ArrayList<PostTopic>) {
                view?.hideLoading()
                view?.showTopics(mTopics = result)
            }

            override fun onError(error: Throwable) {
                view?.hideLoading()
                handleError(error)
            }
        }))
    }

    override fun fetchDefaultTopics() {
        compositeDisposable.add(coreApiHelper.fetchPostTopics(object : Callback<ArrayList<PostTopic>> {
            override fun onSuccess(result: ArrayList<PostTopic>) {
                view?.hideLoading()
                view?.showTopics(mTopics = result)
            }

            override fun onError(error: Throwable) {
                view?.hideLoading()
                handleError(error)
            }
        }))
    }
}
