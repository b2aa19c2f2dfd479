/*
 * Hands each click to the holder's onDownvoteClicked; the listener itself stores nothing but that
 * holder.
 */
package app.campus.post.holder;

import android.view.View;

public final class CommentsReloadClickListener implements View.OnClickListener {
    public final PostViewHolder owner;

    public CommentsReloadClickListener(PostViewHolder postViewHolder) {
        this.owner = postViewHolder;
    }

    @Override
    public final void onClick(View view) {
        PostViewHolder owner = this.owner;
        owner.onDownvoteClicked();
    }
}
