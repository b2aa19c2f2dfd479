/*
 * When run, sets the holder's upvote icon clickable again and leaves all other holder state alone.
 */
package app.campus.post.holder;

public final class EnableUpvoteRunnable implements Runnable {
    public final PostViewHolder owner;

    public EnableUpvoteRunnable(PostViewHolder postViewHolder) {
        this.owner = postViewHolder;
    }

    @Override
    public final void run() {
        PostViewHolder owner = this.owner;
        // re-enables the upvote button
        owner.getUpvoteIcon().setClickable(true);
    }
}
