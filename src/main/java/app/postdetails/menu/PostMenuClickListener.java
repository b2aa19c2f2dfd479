/*
 * Asks the post details presenter to load comments for the current post on click, passing the post
 * id, the activity's lastCommentId and false. An uninitialized mPostItem throws an exception
 * naming it instead.
 */
package app.postdetails.menu;

import android.view.View;

import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity;

import app.forum.model.PostItem;
import app.postdetails.contract.PostDetailsActions;
import kotlin.jvm.internal.Intrinsics;

public final class PostMenuClickListener implements View.OnClickListener {
    /**
     * Activity supplying the presenter, the post and the lastCommentId.
     */
    public final PostDetailsActivity activity;

    public PostMenuClickListener(PostDetailsActivity postDetailsActivity) {
        this.activity = postDetailsActivity;
    }

    @Override
    public final void onClick(View v) {
        PostDetailsActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PostDetailsActions presenter = this$0.getMPresenter();
        PostItem postItem = this$0.mPostItem;
        if (postItem != null) {
            // lastCommentId is read from the activity at click time, so the request starts from
            // whatever value it holds at that moment.
            presenter.loadComments(postItem.getPostId(), this$0.lastCommentId, false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
            throw null;
        }
    }
}
