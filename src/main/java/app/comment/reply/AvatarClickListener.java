/*
 * Sends a tap on a comment's avatar to the holder's listener as an author click, passing the
 * author's user id and user name.
 */
package app.comment.reply;

import android.view.View;

import app.model.comment.BaseComment;
import kotlin.jvm.internal.Intrinsics;

public final class AvatarClickListener implements View.OnClickListener {
    public final BaseCommentViewHolder holder;
    public final BaseComment comment;

    public AvatarClickListener(BaseCommentViewHolder baseCommentViewHolder, BaseComment baseComment) {
        this.holder = baseCommentViewHolder;
        this.comment = baseComment;
    }

    @Override
    public final void onClick(View view) {
        BaseCommentViewHolder holder = this.holder;
        BaseComment comment = this.comment;
        // These checks throw before the listener is reached if the captured holder or comment is
        // null.
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(comment, "$comment");
        holder.listener.onAuthorClicked(comment.getAuthor().getUserId(), comment.getAuthor().getUserName());
    }
}
