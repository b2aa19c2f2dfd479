/*
 * On click, calls onAuthorClick with the user id and user name of the author of the post the
 * holder shows at that moment.
 */
package app.campus.post.holder;

import android.view.View;

public final class CommentsShareClickListener implements View.OnClickListener {
    public final PostViewHolder owner;

    public CommentsShareClickListener(PostViewHolder postViewHolder) {
        this.owner = postViewHolder;
    }

    @Override
    public final void onClick(View view) {
        PostViewHolder owner = this.owner;
        owner.getContentListener().onAuthorClick(owner.getPost().getAuthor().getUserId(), owner.getPost().getAuthor().getUserName());
    }
}
