/*
 * Handles a tap on the comment's upvote icon, mirroring DownvoteClickListener over the same
 * null/true/false userVoteType. The local counts and icons are updated first, then the presenter
 * gets voteComment with true for a new vote or a switch, or removeVote for an undo. Every tap then
 * disables the icon for 500 ms, and EnableUpvoteRunnable turns it back on.
 */
package app.commentreply.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evneto.user.R;
import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity;

import app.util.CountHelper;
import app.forum.model.VoteType;
import app.comment.CommentPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class UpvoteClickListener implements View.OnClickListener {

    public final CommentRepliesActivity activity;

    public UpvoteClickListener(CommentRepliesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CommentRepliesActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // The vote is read before any branch changes it. The null check must come first, because
        // the next branch unboxes the Boolean.
        Boolean type = this$0.comment.getVote().getUserVoteType();
        if (type == null) {
            CountHelper.adjustUpVoteCount(this$0.comment.getVote(), 1);
            this$0.comment.getVote().setUserVoteType(true);

            // The type was just set to true, so the upvote control is drawn as active with the
            // adjusted count.
            this$0.setVoteState(
                    this$0.findViewById(R.id.tvCommentUpvoteCount),
                    this$0.findViewById(R.id.ivCommentUpvote),
                    this$0.comment.getVote().getUpVoteCount(),
                    this$0.comment.getVote().getUserVoteType()
            );

            //hit vote API
            CommentPresenter presenter = this$0.mPresenter;
            presenter.voteComment(new VoteType(true), this$0.comment.getId());

        } else if (type) {
            // The upvote count is adjusted by -1, and the vote is cleared to null, so the next tap
            // counts as a new upvote.
            CountHelper.adjustUpVoteCount(this$0.comment.getVote(), -1);
            this$0.comment.getVote().setUserVoteType(null);

            this$0.setVoteState(
                    this$0.findViewById(R.id.tvCommentUpvoteCount),
                    this$0.findViewById(R.id.ivCommentUpvote),
                    this$0.comment.getVote().getUpVoteCount(),
                    this$0.comment.getVote().getUserVoteType()
            );

            //hit vote API
            CommentPresenter presenter = this$0.mPresenter;
            // Removing an upvote goes through removeVote with true rather than voteComment.
            presenter.removeVote(this$0.comment.getId(), true);

        } else {
            // The remaining case is false, a switch from a downvote: the upvote count is adjusted
            // by 1, and the downvote count is lowered directly, for example from 3 to 2.
            CountHelper.adjustUpVoteCount(this$0.comment.getVote(), 1);
            this$0.comment.getVote().setUserVoteType(true);
            this$0.comment.getVote().setDownVoteCount(this$0.comment.getVote().getDownVoteCount() - 1);

            this$0.setVoteState(
                    this$0.findViewById(R.id.tvCommentUpvoteCount),
                    this$0.findViewById(R.id.ivCommentUpvote),
                    this$0.comment.getVote().getUpVoteCount(),
                    this$0.comment.getVote().getUserVoteType()
            );

            // With the type now true, the areEqual check gives false, so the downvote control is
            // drawn as not active next to its lowered count.
            this$0.setVoteState(this$0.findViewById(R.id.tvCommentDownvoteCount),
                    this$0.findViewById(R.id.ivCommentDownvote),
                    this$0.comment.getVote().getDownVoteCount(),
                    Intrinsics.areEqual(this$0.comment.getVote().getUserVoteType(), false)
            );

            //hit vote API
            CommentPresenter presenter = this$0.mPresenter;
            presenter.voteComment(new VoteType(true), this$0.comment.getId());
        }

        // The three branches cover every value of the Boolean, so this flag is set after any tap.
        this$0.hasChanges = true;

        // While the icon is not clickable, taps are ignored, so fast repeated taps cannot send
        // overlapping vote requests within 500 ms. The re-enable step runs on the main looper.
        this$0.findViewById(R.id.ivCommentUpvote).setClickable(false);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new EnableUpvoteRunnable(this$0), 500);
    }
}
