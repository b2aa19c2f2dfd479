/*
 * Delayed task posted by DownvoteToggleClickListener that makes the holder's downvote icon
 * clickable again, ending the 500 ms block set after a vote tap.
 */
package app.comment.reply;

import kotlin.jvm.internal.Intrinsics;

public final class EnableDownvoteRunnable implements Runnable {
    public final BaseCommentViewHolder holder;

    public EnableDownvoteRunnable(BaseCommentViewHolder baseCommentViewHolder) {
        this.holder = baseCommentViewHolder;
    }

    @Override
    public final void run() {
        BaseCommentViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        holder.ivCommentDownvote.setClickable(true);
    }
}
