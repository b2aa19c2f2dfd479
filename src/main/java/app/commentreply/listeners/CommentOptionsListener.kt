/*
 * Carries out the options sheet's choices for the comment that CommentRepliesActivity shows,
 * reading that comment and the presenter from the activity at the moment of the tap. Copy acts at
 * once. Delete, edit and report first open a dialog or sheet and reach the presenter only through
 * its callback, passing the comment's id.
 */
package app.commentreply.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.comment.reply.EditCommentSheet
import app.feature.post.dialogclick.CommentOptionsSheet
import app.feature.report.ui.ReportIssueFragment
import app.report.CommentReportModel
import app.ui.common.listeners.DialogUtils
import app.ui.common.listeners.ResultCallback
import app.util.ApiService.Companion.showSnackbar
import com.evneto.user.R
import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity

/**
 * Options of the comment the replies screen shows: copy its text, edit or delete it (own comment)
 * or report it.
 */
class CommentOptionsListener(private val activity: CommentRepliesActivity) : CommentOptionsSheet.CommentOptionsListener {

    override fun onCopyClick() {
        val clipData = ClipData.newPlainText("Copied Text", activity.comment.text)
        val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(clipData)
        activity.showSnackbar(activity.getString(R.string.copied_to_clipboard))
    }

    override fun onDeleteClick() {
        // deleteComment runs only from the dialog's callback, never straight from the tap.
        DialogUtils.showDeleteCommentDialog(activity) {
            activity.mPresenter.deleteComment(activity.comment.id)
        }
    }

    override fun onEditClick() {
        val editCommentSheet = EditCommentSheet.newInstance(activity.comment.text)
        // The sheet starts with the current text; the text it hands back is sent as the new body
        // under the same comment id.
        editCommentSheet.setEditListener(object : ResultCallback<String> {
            override fun onResult(t: String) {
                activity.mPresenter.editComment(activity.comment.id, t)
            }
        })
        editCommentSheet.show(activity.supportFragmentManager, editCommentSheet.tag)
    }

    override fun onReportClick() {
        val reportIssueFragment = ReportIssueFragment.newCommentInstance(activity.postId, activity.comment.id)
        // Comment reports come back through userListener.
        reportIssueFragment.userListener = object : ResultCallback<CommentReportModel> {
            override fun onResult(t: CommentReportModel) {
                // Dismissed before the presenter call, so the sheet closes whatever the request's
                // outcome.
                reportIssueFragment.dismiss()
                activity.mPresenter.reportComment(t)
            }
        }
        reportIssueFragment.show(activity.supportFragmentManager, reportIssueFragment.tag)
    }
}
