/*
 * Forwards a tap to the reply holder's clickListener as onCommentAction with the captured comment,
 * its adapter position and the flag false; CommentUpvoteActionListener makes the same call with
 * true.
 */
package app.comment.reply;

import android.view.View;

import app.model.comment.Comment;
import kotlin.jvm.internal.Intrinsics;

public final class CommentDownvoteActionListener implements View.OnClickListener {
    public final ReplyViewHolder holder;
    public final Comment comment;
    public final int position;

    public CommentDownvoteActionListener(ReplyViewHolder replyViewHolder, Comment comment, int position) {
        this.holder = replyViewHolder;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ReplyViewHolder holder = this.holder;
        Comment commentReply = this.comment;
        int position = this.position;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(commentReply, "$comment");
        // The flag false is the only argument that sets this action apart from the upvote one; the
        // position is fixed when the listener is built.
        holder.clickListener.onCommentAction(commentReply, position, false);
    }
}
