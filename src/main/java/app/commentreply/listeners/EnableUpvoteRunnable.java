/*
 * Makes the comment's upvote icon clickable again. UpvoteClickListener posts it to the main looper
 * 500 ms after disabling the icon.
 */
package app.commentreply.listeners;

import com.evneto.user.R;
import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EnableUpvoteRunnable implements Runnable {

    public final CommentRepliesActivity activity;

    public EnableUpvoteRunnable(CommentRepliesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CommentRepliesActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // This must run on the UI thread. The posting Handler uses the main looper for that
        // reason.
        this$0.findViewById(R.id.ivCommentUpvote).setClickable(true);
    }
}
