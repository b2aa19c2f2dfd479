/*
 * Reports the id of the captured comment to the answer holder's answerListener through
 * onAnswerSelected; the holder and the comment are both fixed when the listener is built.
 */
package app.comment.reply;

import android.view.View;

import app.model.comment.BaseComment;
import kotlin.jvm.internal.Intrinsics;

public final class ReplyClickListener implements View.OnClickListener {
    public final AnswerViewHolder holder;
    public final BaseComment comment;

    public ReplyClickListener(AnswerViewHolder answerViewHolder, BaseComment answerReply) {
        this.holder = answerViewHolder;
        this.comment = answerReply;
    }

    @Override
    public final void onClick(View view) {
        AnswerViewHolder holder = this.holder;
        BaseComment answerReply = this.comment;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(answerReply, "$comment");
        holder.answerListener.onAnswerSelected(answerReply.getId());
    }
}
