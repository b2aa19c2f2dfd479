/*
 * Forwards a click to onLikeToggled, passing the holder's post as read at click time, the position
 * captured at construction, and a constant false flag.
 */
package app.campus.post.holder;

import android.view.View;

public final class CommentsPageRetryClickListener implements View.OnClickListener {
    public final PostViewHolder owner;
    public final int position;

    public CommentsPageRetryClickListener(PostViewHolder postViewHolder, int position) {
        this.owner = postViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PostViewHolder owner = this.owner;
        int position = this.position;
        owner.getContentListener().onLikeToggled(owner.getPost(), position, false);
    }
}
