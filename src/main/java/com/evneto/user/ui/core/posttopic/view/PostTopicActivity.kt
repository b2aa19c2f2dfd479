/*
 * Shows a two-column grid of post topics whose source and tap behaviour depend on the integer
 * target passed in the starting intent. onCreate wires a PostTopicPresenter from the application's
 * component, attaches this activity as its view, then asks it for one of three topic lists. The
 * list arrives through showTopics, which builds the adapter with a callback that branches on the
 * same target. hideLoading swaps the shimmer placeholder for the list, and onDestroy detaches the
 * view.
 */
package com.evneto.user.ui.core.posttopic.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.base.BaseActivity
import com.evneto.user.ui.core.createpost.view.CreatePostActivity
import com.evneto.user.ui.core.createpost.view.JobPostActivity
import com.evneto.user.ui.core.explore.specificposts.view.SpecificPostsActivity
import com.evneto.user.ui.core.postdepartment.view.DepartmentActivity
import app.di.AppComponent
import app.di.common.CompositeDisposableProvider
import app.post.topic.PostTopicPresenter
import app.post.topic.PostTopicView
import app.post.topic.contract.CoreApiHelperProvider
import app.post.topic.contract.EventTrackerProvider
import app.post.topic.contract.LocalStorageProvider
import app.post.topic.contract.PostTopicConstants
import app.post.topic.contract.PostTopicPresenterProvider
import app.post.topic.model.PostTopic
import app.post.topic.adapter.PostTopicAdapter
import app.ui.common.listeners.ResultCallback
import app.util.CountHelper
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import kotlinx.android.synthetic.main.activity_post_topic.*

class PostTopicActivity: BaseActivity(), PostTopicView {

    companion object{
        const val DEFAULT_TARGET = 0
    }

    // Set once in onCreate from key_target and read again on every topic tap, so the fetch and the
    // click action always follow the same target.
    private var target = DEFAULT_TARGET
    // postTopicId, postType and postTopicName are overwritten from the tapped topic in targets 2
    // and 3 just before the next screen opens. departmentId and departmentName are filled only for
    // target 3.
    private var postTopicId = 0
    private var postType = 0
    private var departmentId = 0
    private var postTopicName = ""
    private var departmentName = ""

    private lateinit var presenter: PostTopicPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_topic)

        val appComponent = KampusApplication.instance.appComponent
        val localStorageProvider = LocalStorageProvider(appComponent)
        val appEventTrackerProvider = EventTrackerProvider(appComponent)
        val coreApiHelperProvider = CoreApiHelperProvider(appComponent)
        val constant = PostTopicConstants
        // Throws if the application's component is null, before any provider is built from it.
        Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
        val baseModule = CountHelper.createBaseModule(appComponent, AppComponent::class.java)
        val compositeDisposableProvider = DoubleCheck.provider(CompositeDisposableProvider(baseModule))
        // The provider is wrapped in DoubleCheck and asked once for its instance, which is cast to
        // PostTopicPresenter.
        presenter = DoubleCheck.provider(
            PostTopicPresenterProvider(
                constant,
                compositeDisposableProvider,
                localStorageProvider,
                appEventTrackerProvider,
                coreApiHelperProvider
            )
        ).get() as PostTopicPresenter
        // The view is attached before any fetch below is started.
        presenter.attachView(this)

        ivBack.setOnClickListener { onBackPressed() }

        target = intent.getIntExtra("key_target", DEFAULT_TARGET)
        // Target 1 is the explore view, which changes the title and hides the step bar and
        // description. Target 2 needs no extras. Target 3 reads the department from the intent and
        // marks step 2 green. Any other value, DEFAULT_TARGET included, starts no fetch.
        when(target){
            1 -> {
                tvTitle.text = getString(R.string.explore_topics)
                llStepBar.visibility = View.GONE
                tvDescription.visibility = View.GONE
                presenter.fetchTopics()
            }
            2 -> presenter.fetchDefaultTopics()
            3 ->{
                departmentId = intent.getIntExtra("key_department_id", 0)
                departmentName = intent.getStringExtra("key_department_name") ?: ""

                vStep2.setBackgroundResource(R.drawable.bg_green_step_bar)
                presenter.fetchTopicsByPostType(departmentId)
            }
        }
    }

    override fun showTopics(postTopics: ArrayList<PostTopic>){
        // The final constructor flag is false only when target is 1, so target 3, for example,
        // passes true.
        rvTopics.adapter = PostTopicAdapter(
            postTopics,
            object : ResultCallback<PostTopic>{
                override fun onResult(topic: PostTopic) {
                    // Target 1 opens the topic's posts. Targets 2 and 3 first log
                    // selected_network_post_topic with the topic id, then carry the topic into the
                    // next screen.
                    when(target){
                        1 -> {
                            val intent = SpecificPostsActivity.createIntent(
                                this@PostTopicActivity,
                                2, topic.topicName, topic.topicId
                            )
                            startActivity(intent)
                        }
                        2 -> {
                            val bundle = Bundle()
                            bundle.putInt("topic_id", topic.topicId)
                            KampusApplication.instance.appComponent.sessionStore.logEvent("selected_network_post_topic", bundle)

                            postType = topic.postType
                            postTopicId = topic.topicId
                            postTopicName = topic.topicName

                            val intent = DepartmentActivity.newIntent(this@PostTopicActivity, 2, postTopicId, postTopicName, postType)
                            startActivity(intent)
                        }
                        3 ->{
                            val bundle = Bundle()
                            bundle.putInt("topic_id", topic.topicId)
                            KampusApplication.instance.appComponent.sessionStore.logEvent("selected_network_post_topic", bundle)

                            postType = topic.postType
                            postTopicId = topic.topicId
                            postTopicName = topic.topicName
                            // A postType of 2 opens the job form with the topic and department.
                            // Any other value opens the create screen with the literal 6 as its
                            // second argument, plus the topic and department.
                            if (postType == 2){
                                val intent = JobPostActivity.newIntent(this@PostTopicActivity, postTopicId, departmentId, departmentName)
                                startActivity(intent)
                            } else{
                                val intent = CreatePostActivity.newIntent(
                                    this@PostTopicActivity,
                                    6,
                                    postTopicId,
                                    postTopicName,
                                    departmentId,
                                    departmentName
                                )
                                startActivity(intent)
                            }
                        }
                    }
                }
            },
            false,
            target != 1
        )
        // The grid has two columns, so five topics, for example, fill three rows.
        rvTopics.layoutManager = GridLayoutManager(this, 2)
    }

    override fun hideLoading() {
        sflShimmer.visibility = View.GONE
        rvTopics.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
