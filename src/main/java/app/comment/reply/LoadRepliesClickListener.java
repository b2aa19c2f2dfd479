/*
 * Tap handler on the comments screen that, when the activity has a post id, scrolls the comment
 * list toward its end and asks the presenter to load comments after the activity's last comment
 * id.
 */
package app.comment.reply;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evneto.user.R;
import com.evneto.user.ui.core.comments.view.CommentsActivity;

import app.postdetails.contract.PostDetailsActions;
import kotlin.jvm.internal.Intrinsics;

public final class LoadRepliesClickListener implements View.OnClickListener {
    public final CommentsActivity activity;

    public LoadRepliesClickListener(CommentsActivity commentsActivity) {
        this.activity = commentsActivity;
    }

    @Override
    public final void onClick(View view) {
        CommentsActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String postId = activity.postId;
        // A null or empty post id makes the tap do nothing: there is no scroll and no load.
        if (!(postId == null || postId.length() == 0)) {
            ((RecyclerView) activity.findViewById(R.id.rvComments)).smoothScrollToPosition(activity.comments.size());
            PostDetailsActions presenter = activity.getMPresenter();
            // The field is read again here; checkNotNull throws if it has become null since the
            // check above.
            String currentPostId = activity.postId;
            Intrinsics.checkNotNull(currentPostId);
            presenter.loadComments(currentPostId, activity.lastCommentId, false);
        }
    }
}
