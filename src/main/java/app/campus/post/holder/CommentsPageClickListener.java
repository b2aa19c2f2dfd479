/*
 * On click, calls onLikeToggled with the holder's current post, the stored position and false.
 */
package app.campus.post.holder;

import android.view.View;

public final class CommentsPageClickListener implements View.OnClickListener {
    public final PostViewHolder owner;
    public final int position;

    public CommentsPageClickListener(PostViewHolder postViewHolder, int position) {
        this.owner = postViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PostViewHolder owner = this.owner;
        // The position is fixed when the listener is built and is not re-read from the holder.
        int position = this.position;
        owner.getContentListener().onLikeToggled(owner.getPost(), position, false);
    }
}
