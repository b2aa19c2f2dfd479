/*
 * Validates and sends the report form. An empty selection of reasons is accepted only when the
 * details box has text, and then the Others label is added as the single reason; otherwise an
 * error is shown and nothing is sent. After logging report_submit_clicked, flags on the fragment
 * pick one of four report models: comment, reply, post or user. Each model is built from the
 * fragment's ids, the reasons joined into one string and the details text, and goes to the
 * matching result callback if one is set.
 */
package app.feature.report.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.report.CommentReportModel;
import app.report.PostReportModel;
import app.report.ReplyReportModel;
import app.report.UserReportModel;
import app.ui.common.listeners.ResultCallback;

import com.evneto.user.R;
import com.evneto.user.common.KampusApplication;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ReportSubmitClickListener implements View.OnClickListener {
  public final ReportIssueFragment fragment;

  public ReportSubmitClickListener(ReportIssueFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ReportIssueFragment fragment = this.fragment;

    Intrinsics.checkNotNullParameter(fragment, "this$0");

    // Adding Others changes the fragment's reportTitles, so that label stays in the collection for
    // later submits.
    if (fragment.reportTitles.isEmpty()) {
      View rootView = fragment.getView();
      CharSequence details = ((AppCompatEditText) (rootView == null ? null : rootView.findViewById(R.id.etProvideDetails))).getText();
      boolean detailsEmpty;
      // Null text and zero length both count as empty.
      if (details != null && details.length() != 0) {
        detailsEmpty = false;
      } else {
        detailsEmpty = true;
      }

      if (detailsEmpty) {
        String message = fragment.getString(R.string.text_report_issue_empty);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.text_report_issue_empty)");
        fragment.showErrorMessage(message);
        // Returning here skips the analytics event, so only submits that pass validation are
        // logged.
        return;
      }

      fragment.reportTitles.add(fragment.getString(R.string.others));
    }

    KampusApplication.Companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("report_submit_clicked");
    // isCommentReport is tested before isReplyReport, so if both are set the comment report wins.
    if (fragment.isCommentReport) {
      String postId = fragment.postId;
      String commentId = fragment.commentId;
      String titles = fragment.reportTitles.toString();
      Intrinsics.checkNotNullExpressionValue(titles, "reportTitles.toString()");
      // Drops the first and last character of the string form, so a list shown as [Spam, Abuse]
      // becomes Spam, Abuse.
      titles = StringsKt.dropLast(StringsKt.drop(titles, 1), 1);
      View rootView = fragment.getView();
      // String.valueOf turns a null text into the four letters null rather than failing.
      String details = String.valueOf(((AppCompatEditText) (rootView != null ? rootView.findViewById(R.id.etProvideDetails) : null)).getText());

      CommentReportModel report = new CommentReportModel(postId, commentId, titles, details);
      // The comment report goes to userListener; with no listener set, the built model is
      // discarded.
      ResultCallback<CommentReportModel> listener = fragment.userListener;
      if (listener != null) {
        listener.onResult(report);
      }
    } else if (fragment.isReplyReport) {
      String postId = fragment.postId;
      String commentId = fragment.commentId;
      String replyId = fragment.replyId;
      String titles = fragment.reportTitles.toString();
      Intrinsics.checkNotNullExpressionValue(titles, "reportTitles.toString()");
      titles = StringsKt.dropLast(StringsKt.drop(titles, 1), 1);
      View rootView = fragment.getView();
      String details = String.valueOf(((AppCompatEditText) (rootView != null ? rootView.findViewById(R.id.etProvideDetails) : null)).getText());

      ReplyReportModel report_1 = new ReplyReportModel(postId, commentId, replyId, titles, details);
      // Reply reports are delivered through commentListener.
      ResultCallback<ReplyReportModel> listener = fragment.commentListener;
      if (listener != null) {
        listener.onResult(report_1);
      }
    } else {
      String userId = fragment.userId;
      boolean userIdEmpty;
      // A null or empty userId marks a post report, and any other value marks a user report.
      if (userId != null && userId.length() != 0) {
        userIdEmpty = false;
      } else {
        userIdEmpty = true;
      }

      if (userIdEmpty) {
        String postId = fragment.postId;
        String titles = fragment.reportTitles.toString();
        Intrinsics.checkNotNullExpressionValue(titles, "reportTitles.toString()");
        titles = StringsKt.dropLast(StringsKt.drop(titles, 1), 1);
        View rootView = fragment.getView();
        String details = String.valueOf(((AppCompatEditText) (rootView != null ? rootView.findViewById(R.id.etProvideDetails) : null)).getText());

        PostReportModel report_2 = new PostReportModel(postId, titles, details);
        // Post reports go to reportListener, and the user reports below go to replyListener.
        ResultCallback<PostReportModel> listener = fragment.reportListener;
        if (listener != null) {
          listener.onResult(report_2);
        }
      } else {
        String reportedUserId = fragment.userId;
        String titles = fragment.reportTitles.toString();
        Intrinsics.checkNotNullExpressionValue(titles, "reportTitles.toString()");
        titles = StringsKt.dropLast(StringsKt.drop(titles, 1), 1);
        View rootView = fragment.getView();
        String details = String.valueOf(((AppCompatEditText) (rootView != null ? rootView.findViewById(R.id.etProvideDetails) : null)).getText());

        UserReportModel report_3 = new UserReportModel(reportedUserId, titles, details);
        ResultCallback<UserReportModel> listener = fragment.replyListener;
        if (listener != null) {
          listener.onResult(report_3);
        }
      }
    }
  }
}
