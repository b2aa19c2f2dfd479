package app.campus.post.holder;

import android.view.View;

import app.ui.common.listeners.DialogUtils;

/**
 * Read-comments handler: logs the event and the post click by post type, then opens the post.
 */
public final class CommentsReadClickListener2 implements View.OnClickListener {
    public final PostViewHolder owner;
    public final int position;

    public CommentsReadClickListener2(PostViewHolder postViewHolder, int position) {
        this.owner = postViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PostViewHolder owner = this.owner;
        int position = this.position;
        DialogUtils.getAnalyticsLogger().logBasicEvent("read_comments");
        DialogUtils.logPostClicked(owner.getPost().getPostType());
        // The last argument is true only when the post has comments, so a post without comments
        // opens normally.
        owner.getContentListener().onLikeToggled(owner.getPost(), position, owner.getPost().getTotalCommentCount() > 0);
    }
}
