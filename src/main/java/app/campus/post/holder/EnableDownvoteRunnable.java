/*
 * When run, makes the holder's downvote icon clickable again and changes nothing else.
 */
package app.campus.post.holder;

public final class EnableDownvoteRunnable implements Runnable {
    public final PostViewHolder owner;

    public EnableDownvoteRunnable(PostViewHolder postViewHolder) {
        this.owner = postViewHolder;
    }

    @Override
    public final void run() {
        PostViewHolder owner = this.owner;
        // re-enables the downvote button
        owner.getDownvoteIcon().setClickable(true);
    }
}
