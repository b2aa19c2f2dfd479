package app.comment.reply;

import android.view.View;

import app.model.comment.Comment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a tap on an answer's reply count to the holder's listener along with whether the answer
 * may be accepted and whether the question's author wrote it.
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
        // The third argument is false: the replies screen opens without focusing its reply box.
        holder.answerListener.onAnswerAction(answer, position, false, holder.isAcceptHidden, holder.isAuthor);
    }
}
