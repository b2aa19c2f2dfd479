/*
 * Handles a tap on a comment's downvote icon as a toggle over the comment's VoteInfo, whose
 * userVoteType is null for no vote, TRUE after an upvote and FALSE after a downvote. When
 * interaction is allowed, it changes the counts and the vote type in place, redraws the changed
 * rows with the holder's updateVoteView, then reports the change to the holder's listener. Every
 * permitted tap also makes the downvote icon unclickable until EnableDownvoteRunnable runs 500 ms
 * later. Without permission the vote is left alone and only a toast appears.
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

public final class DownvoteToggleClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is built; when it is false, every tap turns into the no-permission
     * toast.
     */
    public final boolean canInteract;
    public final BaseComment comment;
    public final BaseCommentViewHolder holder;
    public final int position;

    public DownvoteToggleClickListener(boolean canInteract, BaseComment baseComment, BaseCommentViewHolder baseCommentViewHolder, int position) {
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
            // Read once, so the branch follows the state before this tap even though each branch
            // overwrites it.
            Boolean userVoteType = comment.getVote().getUserVoteType();
            // No vote yet: e.g. 3 downvotes with null becomes 4 downvotes with FALSE, then onVote
            // is called with false.
            if (userVoteType == null) {
                VoteInfo vote = comment.getVote();
                vote.setDownVoteCount(comment.getVote().getDownVoteCount() + 1);
                Boolean downvote = Boolean.FALSE;
                comment.getVote().setUserVoteType(downvote);
                TextView downvoteCountView = holder.tvCommentDownvoteCount;
                Intrinsics.checkNotNullExpressionValue(downvoteCountView, "tvCommentDownvoteCount");
                ImageView downvoteIconView = holder.ivCommentDownvote;
                Intrinsics.checkNotNullExpressionValue(downvoteIconView, "ivCommentDownvote");
                // The highlight argument compares the newly set type with FALSE, so it is true on
                // this path.
                holder.updateVoteView(downvoteCountView, downvoteIconView, comment.getVote().getDownVoteCount(), Intrinsics.areEqual(comment.getVote().getUserVoteType(), downvote));
                holder.listener.onVote(comment.getId(), false, position);
            } else if (Intrinsics.areEqual(userVoteType, Boolean.TRUE)) {
                VoteInfo vote = comment.getVote();
                vote.setDownVoteCount(comment.getVote().getDownVoteCount() + 1);
                Boolean downvote = Boolean.FALSE;
                comment.getVote().setUserVoteType(downvote);
                CountHelper.adjustUpVoteCount(comment.getVote(), -1);
                TextView downvoteCountView = holder.tvCommentDownvoteCount;
                Intrinsics.checkNotNullExpressionValue(downvoteCountView, "tvCommentDownvoteCount");
                ImageView downvoteIconView = holder.ivCommentDownvote;
                Intrinsics.checkNotNullExpressionValue(downvoteIconView, "ivCommentDownvote");
                holder.updateVoteView(downvoteCountView, downvoteIconView, comment.getVote().getDownVoteCount(), Intrinsics.areEqual(comment.getVote().getUserVoteType(), downvote));
                TextView upvoteCountView = holder.tvCommentUpvoteCount;
                Intrinsics.checkNotNullExpressionValue(upvoteCountView, "tvCommentUpvoteCount");
                ImageView upvoteIconView = holder.ivCommentUpvote;
                Intrinsics.checkNotNullExpressionValue(upvoteIconView, "ivCommentUpvote");
                holder.updateVoteView(upvoteCountView, upvoteIconView, comment.getVote().getUpVoteCount(), comment.getVote().getUserVoteType());
                holder.listener.onVote(comment.getId(), false, position);
            } else if (Intrinsics.areEqual(userVoteType, Boolean.FALSE)) {
                VoteInfo vote = comment.getVote();
                vote.setDownVoteCount(comment.getVote().getDownVoteCount() - 1);
                comment.getVote().setUserVoteType(null);
                TextView downvoteCountView = holder.tvCommentDownvoteCount;
                Intrinsics.checkNotNullExpressionValue(downvoteCountView, "tvCommentDownvoteCount");
                ImageView downvoteIconView = holder.ivCommentDownvote;
                Intrinsics.checkNotNullExpressionValue(downvoteIconView, "ivCommentDownvote");
                holder.updateVoteView(downvoteCountView, downvoteIconView, comment.getVote().getDownVoteCount(), comment.getVote().getUserVoteType());
                holder.listener.onVoteRemoved(comment.getId(), false, position);
            }
            // Blocks repeated taps until the delayed runnable enables the button again
            holder.ivCommentDownvote.setClickable(false);
            // Posting on the main looper keeps the re-enable on the UI thread; taps in the next
            // 500 ms land on an unclickable icon.
            new Handler(Looper.getMainLooper()).postDelayed(new EnableDownvoteRunnable(holder), 500L);
            return;
        }
        Context context = holder.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // Duration 0 is Toast.LENGTH_SHORT; the holder's context supplies both the string and the
        // toast.
        Toast.makeText(context, context.getString(R.string.no_permission_to_interact), 0).show();
    }
}
