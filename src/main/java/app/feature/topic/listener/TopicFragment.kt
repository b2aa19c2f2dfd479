/*
 * Runs a topic picker dialog in the bottom-sheet style. On create it injects and attaches the
 * presenter, and on view creation it asks the presenter to load topics. The presenter answers
 * through hideLoading and showTopics, which store the full list and build the adapter. Search then
 * narrows the rows through showFilteredTopics. Picking a row ends in TopicSelectListener, which
 * closes the dialog and passes the topic to topicSelectListener.
 */
package app.feature.topic.listener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvp.base.BaseDialogFragment
import app.question.topic.TopicPresenter
import app.question.topic.TopicView
import app.question.topic.factory.DaggerTopicComponent
import app.feature.topic.factory.TopicModule
import app.topic.TopicType
import app.ui.common.listeners.ResultCallback
import com.facebook.shimmer.ShimmerFrameLayout
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.util.customview.CustomSearchView
import javax.inject.Inject

class TopicFragment : BaseDialogFragment(), TopicView {
    /**
     * This is only set in showTopics. Reading it earlier, for example through a search before the
     * load finishes, throws UninitializedPropertyAccessException.
     */
    lateinit var topicList :ArrayList<TopicType>
    companion object {
        const val noTopicId = 0
    }
    @Inject
    lateinit var mPresenter: TopicPresenter

    /**
     * Because of the in projection, a callback for any supertype of TopicType can be assigned
     * here.
     */
    @JvmField var topicSelectListener: ResultCallback<in TopicType>? = null
    /**
     * At -1 no row is pre-checked unless a topic has id -1. Set this before showTopics runs so
     * that the matching topic gets its flag.
     */
    @JvmField var selectedTopicId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, because mPresenter is a lateinit field that only
        // inject fills.
        DaggerTopicComponent.builder()
            .appComponent(KampusApplication.instance.appComponent)
            .topicModule(TopicModule())
            .build()
            .inject(this)
        mPresenter.attachView(this)
        setStyle(STYLE_NORMAL,R.style.BottomSheetDialogStyle)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_question_topic, container, true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<CustomSearchView>(R.id.etSearchTopic).startSearch(
            TopicSearchListener(this),
            300L
        )
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(TopicRetryClickListener(this))
        // The results arrive later through hideLoading and showTopics, or through hideLoading and
        // the presenter's error handling.
        mPresenter.loadTopics()
    }


    /**
     * Flags are only ever set to true here, never cleared, so a topic flagged earlier stays
     * checked. For example, if selectedTopicId is 7, the topic with id 7 is flagged and shows the
     * check mark. Each call builds a new adapter and layout manager.
     */
    override fun showTopics(topicList: ArrayList<TopicType>) {
        this.topicList = topicList
        topicList.forEach {
            if (it.id == selectedTopicId){
                it.flag = true
            }
        }
        val adapter = TopicAdapter(this.topicList, TopicSelectListener(this))
        val layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rvTopics).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvTopics).adapter = adapter
    }
    /**
     * This resets the not-found state that TopicSearchListener sets when nothing matches. If no
     * TopicAdapter is set yet, only the visibility changes.
     */
    fun showFilteredTopics(topicList: ArrayList<TopicType>) {
        requireView().findViewById<LinearLayout>(R.id.llNotFound).visibility =
            View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvTopics).visibility = View.VISIBLE
        if (requireView().findViewById<RecyclerView>(R.id.rvTopics).adapter
            is TopicAdapter
        ) {
            (requireView().findViewById<RecyclerView>(R.id.rvTopics).adapter as TopicAdapter).topicList =
                topicList
            (requireView().findViewById<RecyclerView>(R.id.rvTopics).adapter as TopicAdapter).notifyDataSetChanged()
            (requireView().findViewById<RecyclerView>(R.id.rvTopics).adapter as TopicAdapter).notifyDataSetChanged()
        }
    }

    /**
     * The presenter calls this on both success and error, so the shimmer placeholder never stays
     * on screen after a load.
     */
    override fun hideLoading() {
        requireView().findViewById<ShimmerFrameLayout>(R.id.sflShimmer).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvTopics).visibility = View.VISIBLE
    }

}
