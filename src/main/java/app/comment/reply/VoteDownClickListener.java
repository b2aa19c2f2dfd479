package app.comment.reply;

import android.view.View;

import app.model.comment.Comment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a downvote tap on an answer to the holder's listener along with the holder's post id
 * and type.
 */
public final class VoteDownClickListener implements View.OnClickListener {
    public final AnswerViewHolder holder;
    public final Comment comment;
    public final int position;

    public VoteDownClickListener(AnswerViewHolder answerViewHolder, Comment comment, int position) {
        this.holder = answerViewHolder;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AnswerViewHolder holder = this.holder;
        Comment answer = this.comment;
        int position = this.position;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(answer, "$comment");
        // The third argument is false for downvote; the upvote listener passes true.
        holder.listener.onAnswerAction(answer, position, false, holder.postId, holder.postType);
    }
}
