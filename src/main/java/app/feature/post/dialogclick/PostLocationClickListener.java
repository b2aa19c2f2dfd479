/*
 * Click handler for an image post row. The post is fixed when the listener is created rather than
 * read from the holder at click time.
 */
package app.feature.post.dialogclick;

import android.view.View;

import app.forum.model.PostItem;

/**
 * Forwards the bound post's topic name and id to the holder's comment callback.
 */
public final class PostLocationClickListener implements View.OnClickListener {

    public final ImagePostViewHolder owner;

    public final PostItem post;

    public PostLocationClickListener(ImagePostViewHolder owner, PostItem post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        ImagePostViewHolder owner = this.owner;

        PostItem post = this.post;

        // Topic info is read on each tap. If getTopicInfo returns null, this line throws
        // NullPointerException before the callback runs.
        owner.getClickListener().onCommentClick(post.getTopicInfo().getTopicName(), post.getTopicInfo().getTopicId());
    }
}
