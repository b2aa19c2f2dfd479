/*
 * Handles a tap on the comment's downvote icon using the three values of the vote's userVoteType:
 * null for no vote, true for upvoted and false for downvoted. The local counts and icons are
 * updated first, then the presenter is told. A first tap or a switch from an upvote calls
 * voteComment with false. A tap while already downvoted calls removeVote. Every tap then disables
 * the icon for 500 ms, and EnableDownvoteRunnable turns it back on.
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

public final class DownvoteClickListener implements View.OnClickListener {

    public final CommentRepliesActivity activity;

    public DownvoteClickListener(CommentRepliesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CommentRepliesActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // The user's vote is read once, before any branch changes it, so exactly one of the three
        // branches below runs.
        Boolean type = this$0.comment.getVote().getUserVoteType();

        if (type == null) {
            CountHelper.adjustDownVoteCount(this$0.comment.getVote(), 1);
            this$0.comment.getVote().setUserVoteType(false);

            // The last argument is true here, since the type was just set to false, so the
            // downvote control is drawn as active.
            this$0.setVoteState(
                    this$0.findViewById(R.id.tvCommentDownvoteCount),
                    this$0.findViewById(R.id.ivCommentDownvote),
                    this$0.comment.getVote().getDownVoteCount(),
                    Intrinsics.areEqual(this$0.comment.getVote().getUserVoteType(), false)
            );

            //hit vote API
            CommentPresenter presenter = this$0.mPresenter;
            presenter.voteComment(new VoteType(false), this$0.comment.getId());

        } else if (Intrinsics.areEqual(type, true)) {
            // Switching from an upvote moves one vote: the downvote count is adjusted by 1, and
            // the upvote count is lowered directly on the next lines, for example from 5 to 4.
            CountHelper.adjustDownVoteCount(this$0.comment.getVote(), 1);
            this$0.comment.getVote().setUserVoteType(false);
            this$0.comment.getVote().setUpVoteCount(this$0.comment.getVote().getUpVoteCount() - 1);

            this$0.setVoteState(
                    this$0.findViewById(R.id.tvCommentDownvoteCount),
                    this$0.findViewById(R.id.ivCommentDownvote),
                    this$0.comment.getVote().getDownVoteCount(),
                    Intrinsics.areEqual(this$0.comment.getVote().getUserVoteType(), false)
            );

            // The upvote control is redrawn with the type now false, so it shows as not active
            // next to the lowered upvote count.
            this$0.setVoteState(
                    this$0.findViewById(R.id.tvCommentUpvoteCount),
                    this$0.findViewById(R.id.ivCommentUpvote),
                    this$0.comment.getVote().getUpVoteCount(),
                    this$0.comment.getVote().getUserVoteType()
            );

            //hit vote API
            CommentPresenter presenter = this$0.mPresenter;
            presenter.voteComment(new VoteType(false), this$0.comment.getId());

        } else if (Intrinsics.areEqual(type, false)) {
            // A second tap on an existing downvote undoes it: the count is adjusted by -1 and the
            // vote is cleared to null, so the next tap takes the null branch again.
            CountHelper.adjustDownVoteCount(this$0.comment.getVote(), -1);
            this$0.comment.getVote().setUserVoteType(null);

            this$0.setVoteState(
                    this$0.findViewById(R.id.tvCommentDownvoteCount),
                    this$0.findViewById(R.id.ivCommentDownvote),
                    this$0.comment.getVote().getDownVoteCount(),
                    this$0.comment.getVote().getUserVoteType()
            );

            //hit vote API
            CommentPresenter presenter = this$0.mPresenter;
            // Removing a downvote goes through removeVote with false, matching the true used for
            // removing an upvote.
            presenter.removeVote(this$0.comment.getId(), false);
        }

        // Because type is a Boolean, the three branches cover every value, so this flag is set
        // after any tap.
        this$0.hasChanges = true;

        // While the icon is not clickable, taps are not delivered. This stops a fast double tap
        // from toggling twice and sending two requests inside the 500 ms window. The Handler on
        // the main looper runs the re-enabling step on the UI thread.
        this$0.findViewById(R.id.ivCommentDownvote).setClickable(false);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new EnableDownvoteRunnable(this$0), 500);
    }
}
