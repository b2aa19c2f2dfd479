package app.campus.post.holder;

import android.view.View;

/**
 * See-all handler of the topic row; passes the click on to the view holder's listener.
 */
public final class CommentsRetryClickListener implements View.OnClickListener {
    public final CampusContentViewHolder owner;

    public CommentsRetryClickListener(CampusContentViewHolder campusContentViewHolder) {
        this.owner = campusContentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        CampusContentViewHolder owner = this.owner;
        owner.getContentListener().onRefresh();
    }
}
