package app.comment.reply;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evneto.user.R;
import com.evneto.user.ui.core.comments.view.CommentsActivity;

import app.util.AppUtils;
import app.postdetails.contract.PostDetailsActions;
import kotlin.jvm.internal.Intrinsics;

/**
 * Scrolls to the end of the list and loads the next page of comments for the current post.
 */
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
        // Null or empty post ids load nothing.
        if (!(postId == null || postId.length() == 0)) {
            ((RecyclerView) activity.findViewById(R.id.rvComments)).l0(activity.comments.size());
            PostDetailsActions presenter = activity.getPresenter();
            String currentPostId = activity.postId;
            Intrinsics.checkNotNull(currentPostId);
            // Mask 4 leaves the third argument at its default value
            AppUtils.DefaultImpls.loadComments$default(presenter, currentPostId, activity.pageCursor, false, 4, null);
        }
    }
}
