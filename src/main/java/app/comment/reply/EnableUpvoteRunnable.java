/*
 * Delayed task posted by UpvoteToggleClickListener that makes the holder's upvote icon clickable
 * again, ending the 500 ms block set after a vote tap.
 */
package app.comment.reply;

import kotlin.jvm.internal.Intrinsics;

public final class EnableUpvoteRunnable implements Runnable {
    public final BaseCommentViewHolder holder;

    public EnableUpvoteRunnable(BaseCommentViewHolder baseCommentViewHolder) {
        this.holder = baseCommentViewHolder;
    }

    @Override
    public final void run() {
        BaseCommentViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        holder.ivCommentUpvote.setClickable(true);
    }
}
