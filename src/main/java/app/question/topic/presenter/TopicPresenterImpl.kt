/*
 * Fetches question topics from the API service and sends the result to the attached view. On
 * success it hides loading and then shows the topics. On failure it hides loading and passes the
 * error to the base presenter's handleError. The request's disposable goes into the shared
 * composite.
 */
package app.question.topic.presenter

import app.api.ApiService
import app.callback.Callback
import app.mvp.base.BasePresenter
import app.prefs.Preferences
import app.question.topic.TopicPresenter
import app.question.topic.TopicView
import app.topic.TopicType
import app.analytics.AppEventTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable

class TopicPresenterImpl(
    compositeDisposable: CompositeDisposable,
    localStorage: Preferences,
    appEventTracker: AppEventTracker,
    private val coreApiHelper: ApiService
) : BasePresenter<TopicView>(
    compositeDisposable,
    localStorage,
    appEventTracker
), TopicPresenter {
    override fun loadTopics() {
        // Adding the request to the composite means that disposing the composite also cancels a
        // request still in flight.
        compositeDisposable
            .add(
                coreApiHelper.fetchQuestionTopics(
                    object : Callback<ArrayList<TopicType>> {
                        override fun onSuccess(data: ArrayList<TopicType>) {
                            // getView() can be null once the view has detached, so the null-safe
                            // calls simply drop late results.
                            getView()?.hideLoading()
                            getView()?.showTopics(data)
                        }

                        override fun onError(t: Throwable) {
                            getView()?.hideLoading()
                            handleError(t)
                        }
                    }
                )
            )
    }
}
