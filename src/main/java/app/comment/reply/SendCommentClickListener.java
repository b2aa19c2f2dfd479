/*
 * Send-button handler on the comments screen. It reads the input box and rejects empty text with
 * an error message. Otherwise it logs a comment_posted event and passes the text and the post id
 * to the presenter's addComment. It then hides the keyboard, clears the box and removes its focus.
 */
package app.comment.reply;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneto.user.R;
import com.evneto.user.common.KampusApplication;
import com.evneto.user.ui.core.comments.view.CommentsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SendCommentClickListener implements View.OnClickListener {
    public final CommentsActivity activity;

    public SendCommentClickListener(CommentsActivity commentsActivity) {
        this.activity = commentsActivity;
    }

    @Override
    public final void onClick(View view) {
        CommentsActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String commentText = String.valueOf(((AppCompatEditText) activity.findViewById(R.id.etSendComment)).getText());
        // Only a zero-length string is rejected; text that is only whitespace goes on to be sent.
        if (commentText.length() == 0) {
            activity.showErrorMessage("Type comment");
            return;
        }
        String postId = activity.postId;
        // With a null post id nothing is logged or sent, yet the keyboard is still hidden and the
        // input cleared below.
        if (postId != null) {
            KampusApplication.Companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("comment_posted");
            activity.getMPresenter().addComment(commentText, postId);
        }
        activity.hideKeyboard();
        ((AppCompatEditText) activity.findViewById(R.id.etSendComment)).setText("");
        ((AppCompatEditText) activity.findViewById(R.id.etSendComment)).clearFocus();
    }
}
