/*
 * Sends the text typed in etSendReply as a reply to the shown comment through the presenter. Empty
 * input shows an error instead of sending.
 */
package app.commentreply.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneto.user.R;
import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity;

import app.comment.CommentPresenter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SendReplyClickListener implements View.OnClickListener {

    public final CommentRepliesActivity activity;

    public SendReplyClickListener(CommentRepliesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CommentRepliesActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // The text is trimmed before checking, so "  hi " is sent as "hi", and input that is only
        // spaces counts as empty.
        String reply = StringsKt.trim(String.valueOf(((AppCompatEditText) this$0.findViewById(R.id.etSendReply)).getText())).toString();
        // Empty input only shows "Type comment". The field keeps its focus, and no request is
        // made.
        if (reply.length() == 0) {
            this$0.showErrorMessage("Type comment");
        } else {
            //here send reply
            CommentPresenter presenter = this$0.mPresenter;
            String id = this$0.comment.getId();
            // The reply is tied to the id of the comment on this screen, not to any reply in the
            // list.
            presenter.addReply(reply, id);

            // The field is cleared after sending, so a second tap with no new text reaches the
            // empty branch and does not send the same reply again.
            this$0.hideKeyboard();

            ((AppCompatEditText) this$0.findViewById(R.id.etSendReply)).setText("");
            ((AppCompatEditText) this$0.findViewById(R.id.etSendReply)).clearFocus();
        }
    }
}
