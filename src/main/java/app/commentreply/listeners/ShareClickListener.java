package app.commentreply.listeners;

import android.view.View;

import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity;

import app.util.ApiService;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shares the comment shown on the replies screen, passing its id and list position.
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

        // mask 4: the third argument takes its default value
        ApiService.DefaultImpls.shareComment$default(this$0.mPresenter, this$0.comment.getId(), this$0.position, false, 4, null);
    }
}
