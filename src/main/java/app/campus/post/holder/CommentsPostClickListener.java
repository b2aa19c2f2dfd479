package app.campus.post.holder;

import android.view.View;

import app.forum.model.PostItem;

/**
 * Unlike the sibling listeners, this one fixes both the post and the position at construction. A
 * click passes exactly those two values, with false, to onLikeToggled, even if the holder has
 * since been bound to another post.
 */
public final class CommentsPostClickListener implements View.OnClickListener {
    public final PostViewHolder owner;
    public final PostItem post;
    public final int position;

    public CommentsPostClickListener(PostViewHolder postViewHolder, PostItem postItem, int position) {
        this.owner = postViewHolder;
        this.post = postItem;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PostViewHolder owner = this.owner;
        PostItem post = this.post;
        int position = this.position;
        owner.getContentListener().onLikeToggled(post, position, false);
    }
}
