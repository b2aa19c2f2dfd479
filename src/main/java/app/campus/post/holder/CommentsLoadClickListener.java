/*
 * Forwards the click to the holder's onUpvoteClicked and keeps no state of its own beyond the
 * holder reference.
 */
package app.campus.post.holder;

import android.view.View;

public final class CommentsLoadClickListener implements View.OnClickListener {
    public final PostViewHolder owner;

    public CommentsLoadClickListener(PostViewHolder postViewHolder) {
        this.owner = postViewHolder;
    }

    @Override
    public final void onClick(View view) {
        PostViewHolder owner = this.owner;
        owner.onUpvoteClicked();
    }
}
