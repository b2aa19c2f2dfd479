package app.commentreply.listeners;

import android.view.View;

import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Loads the next page of replies of the comment shown on the replies screen, after the last loaded
 * reply.
 */
public final class ShareClickListener implements View.OnClickListener {

    public final CommentRepliesActivity activity;

    public ShareClickListener(CommentRepliesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CommentRepliesActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        this$0.mPresenter.loadReplies(this$0.comment.getId(), this$0.lastReplyId, false);
    }
}
