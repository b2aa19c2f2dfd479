/*
 * Long-press handler for a comment that asks the holder's listener to show its options, passing an
 * ownership flag, the comment's id and text, and the adapter position captured when the listener
 * was built.
 */
package app.comment.reply;

import android.view.View;

import com.evneto.user.common.KampusApplication;

import app.model.comment.BaseComment;
import kotlin.jvm.internal.Intrinsics;

public final class CommentLongClickListener implements View.OnLongClickListener {
    public final BaseCommentViewHolder holder;
    public final BaseComment comment;
    public final int position;

    public CommentLongClickListener(BaseCommentViewHolder baseCommentViewHolder, BaseComment baseComment, int position) {
        this.holder = baseCommentViewHolder;
        this.comment = baseComment;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        BaseCommentViewHolder holder = this.holder;
        BaseComment comment = this.comment;
        int position = this.position;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(comment, "$comment");
        // The first argument tells whether the signed-in user wrote the comment
        holder.listener.onOptionsClicked(Intrinsics.areEqual(comment.getAuthor().getUserId(), KampusApplication.Companion.getInstance().getAppComponent().getCacheStore().getUuid()), comment.getId(), comment.getText(), position);
        // Returning true consumes the long press, so the view does not also deliver a normal click
        // for it.
        return true;
    }
}
