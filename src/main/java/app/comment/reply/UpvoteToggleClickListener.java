/*
 * Handles a tap on a comment's upvote icon as a toggle over the comment's VoteInfo, whose
 * userVoteType is null for no vote, TRUE after an upvote and FALSE after a downvote. When
 * interaction is allowed, it changes the counts and the vote type in place, redraws the changed
 * rows with the holder's updateVoteView, then tells the holder's listener. Each permitted tap also
 * blocks the upvote icon until EnableUpvoteRunnable enables it again 500 ms later; without
 * permission only a toast appears.
 */
package app.comment.reply;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evneto.user.R;

import app.model.comment.BaseComment;
import app.forum.model.VoteInfo;
import app.util.CountHelper;
import kotlin.jvm.internal.Intrinsics;

public final class UpvoteToggleClickListener implements View.OnClickListener {
    /**
     * Set at construction; when it is false, no vote changes and the tap only shows the
     * no-permission toast.
     */
    public final boolean canInteract;
    public final BaseComment comment;
    public final BaseCommentViewHolder holder;
    public final int position;

    public UpvoteToggleClickListener(boolean canInteract, BaseComment baseComment, BaseCommentViewHolder baseCommentViewHolder, int position) {
        this.canInteract = canInteract;
        this.comment = baseComment;
        this.holder = baseCommentViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        boolean canInteract = this.canInteract;
        BaseComment comment = this.comment;
        BaseCommentViewHolder holder = this.holder;
        int position = this.position;
        Intrinsics.checkNotNullParameter(comment, "$comment");
        Intrinsics.checkNotNullParameter(holder, "this$0");
        if (canInteract) {
            // Snapshot of the vote state before this tap; the branches below overwrite the model
            // value.
            Boolean userVoteType = comment.getVote().getUserVoteType();
            // No vote yet: e.g. 7 upvotes with null becomes 8 with TRUE, and onVote is called with
            // true.
            if (userVoteType == null) {
                VoteInfo vote = comment.getVote();
                vote.setUpVoteCount(comment.getVote().getUpVoteCount() + 1);
                comment.getVote().setUserVoteType(Boolean.TRUE);
                TextView upvoteCountView = holder.tvCommentUpvoteCount;
                Intrinsics.checkNotNullExpressionValue(upvoteCountView, "tvCommentUpvoteCount");
                ImageView upvoteIconView = holder.ivCommentUpvote;
                Intrinsics.checkNotNullExpressionValue(upvoteIconView, "ivCommentUpvote");
                holder.updateVoteView(upvoteCountView, upvoteIconView, comment.getVote().getUpVoteCount(), comment.getVote().getUserVoteType());
                holder.listener.onVote(comment.getId(), true, position);
            } else if (Intrinsics.areEqual(userVoteType, Boolean.TRUE)) {
                VoteInfo vote = comment.getVote();
                vote.setUpVoteCount(comment.getVote().getUpVoteCount() - 1);
                comment.getVote().setUserVoteType(null);
                TextView upvoteCountView = holder.tvCommentUpvoteCount;
                Intrinsics.checkNotNullExpressionValue(upvoteCountView, "tvCommentUpvoteCount");
                ImageView upvoteIconView = holder.ivCommentUpvote;
                Intrinsics.checkNotNullExpressionValue(upvoteIconView, "ivCommentUpvote");
                holder.updateVoteView(upvoteCountView, upvoteIconView, comment.getVote().getUpVoteCount(), comment.getVote().getUserVoteType());
                holder.listener.onVoteRemoved(comment.getId(), true, position);
            } else if (Intrinsics.areEqual(userVoteType, Boolean.FALSE)) {
                VoteInfo vote = comment.getVote();
                vote.setUpVoteCount(comment.getVote().getUpVoteCount() + 1);
                comment.getVote().setUserVoteType(Boolean.TRUE);
                CountHelper.adjustDownVoteCount(comment.getVote(), -1);
                TextView upvoteCountView = holder.tvCommentUpvoteCount;
                Intrinsics.checkNotNullExpressionValue(upvoteCountView, "tvCommentUpvoteCount");
                ImageView upvoteIconView = holder.ivCommentUpvote;
                Intrinsics.checkNotNullExpressionValue(upvoteIconView, "ivCommentUpvote");
                holder.updateVoteView(upvoteCountView, upvoteIconView, comment.getVote().getUpVoteCount(), comment.getVote().getUserVoteType());
                TextView downvoteCountView = holder.tvCommentDownvoteCount;
                Intrinsics.checkNotNullExpressionValue(downvoteCountView, "tvCommentDownvoteCount");
                ImageView downvoteIconView = holder.ivCommentDownvote;
                Intrinsics.checkNotNullExpressionValue(downvoteIconView, "ivCommentDownvote");
                // The downvote icon's state compares the new type with FALSE, which is false now
                // that the type is TRUE.
                holder.updateVoteView(downvoteCountView, downvoteIconView, comment.getVote().getDownVoteCount(), Intrinsics.areEqual(comment.getVote().getUserVoteType(), Boolean.FALSE));
                holder.listener.onVote(comment.getId(), true, position);
            }
            // Blocks repeated taps until the delayed runnable enables the button again
            holder.ivCommentUpvote.setClickable(false);
            // The main-looper post keeps the re-enable on the UI thread; taps in the next 500 ms
            // reach an unclickable icon.
            new Handler(Looper.getMainLooper()).postDelayed(new EnableUpvoteRunnable(holder), 500L);
            return;
        }
        Context context = holder.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, context.getString(R.string.no_permission_to_interact), 0).show();
    }
}
