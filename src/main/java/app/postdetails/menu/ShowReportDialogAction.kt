/*
 * Acts as a no-argument function that opens a post report sheet for the current post id, with
 * ReportSubmitListener handling the submission.
 */
package app.postdetails.menu

import app.feature.report.ui.ReportIssueFragment
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity

class ShowReportDialogAction(private val activity: PostDetailsActivity) : () -> Unit {
    override fun invoke() {
        val reportSheet = ReportIssueFragment.newPostInstance(activity.mPostItem.postId)

        reportSheet.setReportListener(ReportSubmitListener(reportSheet, activity))

        reportSheet.show(activity.supportFragmentManager, reportSheet.tag)
    }
}
