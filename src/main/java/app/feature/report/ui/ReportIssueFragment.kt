/*
 * Bottom-sheet dialog where the user ticks report reasons from a string-array resource and submits
 * them. The factory methods put the target ids into the arguments, and onCreate reads them back
 * and works out the report kind. Reason rows add or remove titles in reportTitles through
 * TitleSelectionListener. Closing and submitting are handed to separate click listeners that
 * receive the fragment, and the caller sets a result callback typed by the report model it
 * expects.
 */
package app.feature.report.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvp.base.BaseDialogFragment
import app.report.CommentReportModel
import app.report.PostReportModel
import app.report.ReplyReportModel
import app.report.UserReportModel
import app.ui.common.listeners.ResultCallback
import com.evneto.user.R

/**
 * Report sheet for a post, a comment, a reply or a user: the user ticks reasons and may add
 * details. The ids come from the arguments (key_post_id, key_comment_id, key_reply_id,
 * key_user_id); the report goes to the listener of its kind (see ReportSubmitClickListener).
 */
class ReportIssueFragment : BaseDialogFragment(), ReportTitleAdapter.TitleSelectionListener {

    companion object {
        fun newPostInstance(postId: String): ReportIssueFragment {
            val reportIssueFragment = ReportIssueFragment()
            val bundle = Bundle()
            bundle.putString("key_post_id", postId)
            reportIssueFragment.arguments = bundle
            return reportIssueFragment
        }

        /**
         * Both ids are stored, so onCreate treats the sheet as a comment report; neither factory
         * sets a reply id.
         */
        fun newCommentInstance(postId: String, commentId: String): ReportIssueFragment {
            val reportIssueFragment = ReportIssueFragment()
            val bundle = Bundle()
            bundle.putString("key_post_id", postId)
            bundle.putString("key_comment_id", commentId)
            reportIssueFragment.arguments = bundle
            return reportIssueFragment
        }
    }

    /**
     * Reasons ticked so far, in tick order; nothing stops a title from being added twice, and
     * removing drops only its first match.
     */
    @JvmField
    var reportTitles: ArrayList<String> = arrayListOf()

    @JvmField
    var postId: String? = null

    @JvmField
    var commentId: String? = null

    @JvmField
    var replyId: String? = null

    @JvmField
    var userId: String? = null

    @JvmField
    var isCommentReport = false

    @JvmField
    var isReplyReport = false

    /**
     * Each of the four callbacks is typed for one report model; this one takes CommentReportModel.
     */
    @JvmField
    var userListener: ResultCallback<CommentReportModel>? = null

    @JvmField
    var commentListener: ResultCallback<ReplyReportModel>? = null

    @JvmField
    var reportListener: ResultCallback<PostReportModel>? = null

    @JvmField
    var replyListener: ResultCallback<UserReportModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs here, before the dialog is created, because a style set after that point
        // has no effect.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
        // Each id is null when the arguments or that key are missing; newPostInstance, for
        // example, leaves the comment id unset.
        postId = arguments?.getString("key_post_id")
        commentId = arguments?.getString("key_comment_id")
        replyId = arguments?.getString("key_reply_id")
        userId = arguments?.getString("key_user_id")
        // A reply report also carries its comment's id, so the reply id decides first.
        isReplyReport = !replyId.isNullOrEmpty()
        // Example: newCommentInstance("p1", "c1") leaves replyId null, so isReplyReport is false
        // and isCommentReport is true. newPostInstance leaves both false, and an empty id string
        // counts as absent.
        isCommentReport = !isReplyReport && !commentId.isNullOrEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottomsheet_report_issue, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rvReportTitles = view.findViewById<RecyclerView>(R.id.rvReportTitles)
        rvReportTitles.layoutManager = LinearLayoutManager(requireContext())
        // The fragment itself is the selection listener, so ticking a row lands in reportTitles.
        rvReportTitles.adapter =
            ReportTitleAdapter(resources.getStringArray(R.array.report_issue_titles).toList(), this)
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener(ReportRetryClickListener(this))
        view.findViewById<TextView>(R.id.tvSubmitReport).setOnClickListener(ReportSubmitClickListener(this))
    }

    /**
     * Same as assigning reportListener directly; it gives callers a setter for the post-report
     * callback.
     */
    fun setReportListener(listener: ResultCallback<PostReportModel>) {
        this.reportListener = listener
    }

    override fun addReportTitle(title: String) {
        reportTitles.add(title)
    }

    override fun removeReportTitle(title: String) {
        // Removes the first equal title; a title that is not in the list is ignored.
        reportTitles.remove(title)
    }
}

/**
 * The report reasons; each row toggles its reason in the listener's list.
 */
class ReportTitleAdapter(
    private val titles: List<String>,
    private val clickListener: TitleSelectionListener
) : RecyclerView.Adapter<ReportTitleViewHolder>() {

    interface TitleSelectionListener {
        fun addReportTitle(title: String)

        fun removeReportTitle(title: String)
    }

    override fun getItemCount(): Int {
        return titles.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportTitleViewHolder {
        return ReportTitleViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_report_title, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ReportTitleViewHolder, position: Int) {
        holder.bind(titles[position], clickListener)
    }
}

class ReportTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Shown while the row's reason is chosen.
     */
    @JvmField
    val checkIcon: View = itemView.findViewById(R.id.ivChecked)

    fun bind(title: String, clickListener: ReportTitleAdapter.TitleSelectionListener) {
        itemView.findViewById<TextView>(R.id.tvReportTitle).text = title
        // A recycled holder gets a fresh click listener here, so a tap reports the title of the
        // row now bound and not the one it showed before.
        itemView.setOnClickListener(ReportOptionClickListener(this, clickListener, title))
    }
}
