/*
 * Receives the filled report from ReportIssueFragment, closes that sheet first, then hands the
 * model to the presenter's reportComment, which submits it and shows the response text.
 */
package app.postdetails.menu

import app.feature.report.ui.ReportIssueFragment
import app.report.PostReportModel
import app.ui.common.listeners.ResultCallback
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity

class ReportSubmitListener(
    private val reportSheet: ReportIssueFragment,
    private val activity: PostDetailsActivity
) : ResultCallback<PostReportModel> {

    override fun onResult(reportModel: PostReportModel) {
        reportSheet.dismiss()
        activity.mPresenter.reportComment(reportModel)
    }
}
