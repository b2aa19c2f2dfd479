/*
 * Reports a tap on a title post row as onLikeToggled on the holder's click listener. It passes the
 * holder's current post, the stored position and false.
 */
package app.feature.post.dialogclick;

import android.view.View;

public final class PageSelectClickListener implements View.OnClickListener {

    public final TitlePostViewHolder owner;

    public final int position;

    public PageSelectClickListener(TitlePostViewHolder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        TitlePostViewHolder owner = this.owner;

        int position = this.position;

        // The post is read from the holder at click time, but the position was fixed at
        // construction. If the holder is rebound without a new listener, the two may no longer
        // match.
        owner.getClickListener().onLikeToggled(owner.getPost(), position, false);
    }
}
