/*
 * On a long press of the comment, opens a CommentOptionsSheet whose choices go to a
 * CommentOptionsListener bound to the same activity.
 */
package app.commentreply.listeners;

import android.view.View;

import com.evneto.user.R;
import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity;

import app.feature.post.dialogclick.CommentOptionsSheet;
import kotlin.jvm.internal.Intrinsics;

public final class CommentLongClickListener implements View.OnLongClickListener {

    public final CommentRepliesActivity activity;

    public CommentLongClickListener(CommentRepliesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        CommentRepliesActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        this$0.findViewById(R.id.etSendReply).clearFocus();
        // The sheet is built from the comment's isMyComment flag, so the options offered depend on
        // whether the user wrote the comment.
        CommentOptionsSheet commentOptionsSheet = CommentOptionsSheet.Companion.newInstance(this$0.comment.isMyComment());
        commentOptionsSheet.setListener(new CommentOptionsListener(this$0));
        commentOptionsSheet.show(this$0.getSupportFragmentManager(), commentOptionsSheet.getTag());
        // Returning true consumes the long press, so a normal click is not also delivered for it.
        return true;
    }
}
